/*
 * This is the contract the presenter uses to show the grouped validator list.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list

import com.dratavo.signnownew.mvp.BaseView

interface ValidatorListView : BaseView {
    fun showValidators(validators: List<BaseValidator>)
}
