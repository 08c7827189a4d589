/*
 * Lets the presenter deliver the fields a calculated field can reference.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.mvp

import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_editor.fields.Field

interface CreateCalculatedFieldView : BaseView {
    fun showFields(fields: List<Field>)
}
