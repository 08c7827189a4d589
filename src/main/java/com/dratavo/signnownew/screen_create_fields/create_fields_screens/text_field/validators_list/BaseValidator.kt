package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list

/**
 * Base type for validators; each subclass must supply a name.
 */
abstract class BaseValidator {
    abstract val name: String
}
