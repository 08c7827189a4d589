package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field

import com.dratavo.signnownew.network.response.TextValidatorPOJO

/**
 * For anything that holds a nullable TextValidatorPOJO and can read and replace it through
 * validator.
 */
interface TextValidatorHolder {
    var validator: TextValidatorPOJO?
}
