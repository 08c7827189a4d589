/*
 * Turns option names into prefilled-value choices for the picker, with a leading "NONE" entry
 * followed by the options in order.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.radiobutton

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.PrefilledValue
import com.dratavo.signnownew.mvp.BaseView
import signnow.base.sn_base.mvp.BasePresenter

class CreateRadiobuttonFieldPresenter : BasePresenter<BaseView>() {
    fun buildOptions(
        prefilledValue: PrefilledValue,
        options: List<String>
    ): List<PrefilledValue> {
        return arrayListOf<String>().also {
            it += "NONE"
            it += options
        }.map {
            PrefilledValue(
                value = it,
                isActive = it == prefilledValue.value
            )
        }
    }
}
