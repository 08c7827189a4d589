package com.dratavo.signnownew.screen_create_fields.create_fields_screens

/**
 * A prefilled value the user typed instead of picking an option; its value follows the text.
 */
class CustomPrefilledValue(
    override var name: String,
    override val id: String,
    isActive: Boolean
) : PrefilledValue(name, isActive) {

    override val value: String
        get() = name

    override val isCustom: Boolean
        get() = true
}
