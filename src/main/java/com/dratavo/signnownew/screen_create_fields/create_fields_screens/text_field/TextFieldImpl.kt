package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field

import com.dratavo.signnownew.network.response.TextValidatorPOJO

/** Holds the validator chosen for the text field being set up. */
class TextFieldImpl : TextValidatorHolder {
    override var validator: TextValidatorPOJO? = null
}
