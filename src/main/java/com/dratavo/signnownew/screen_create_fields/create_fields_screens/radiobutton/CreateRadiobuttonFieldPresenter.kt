package com.dratavo.signnownew.screen_create_fields.create_fields_screens.radiobutton

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.PrefilledValue
import i.a.a.b.a_2

class CreateRadiobuttonFieldPresenter : a_2<Any>() {
    fun buildOptions(
        prefilledValue: PrefilledValue,
        options: List<String>
    ): List<PrefilledValue> {
        // "NONE" is always first, so the picker offers clearing the value; every entry equal to
        // the current value is marked selected, including duplicate names.
        return arrayListOf<String>().also {
            it += "NONE"
            it += options
        }.map {
            PrefilledValue(
                value = it,
                isSelected = it == prefilledValue.value
            )
        }
    }
}
