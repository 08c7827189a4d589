package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list

/** A category title row in the validator list. */
class CategoryHeader(override val name: String) : BaseValidator()
