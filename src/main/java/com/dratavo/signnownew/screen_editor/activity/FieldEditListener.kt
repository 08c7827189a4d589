/*
 * Callback for the selected page index and for a changed field at a position.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.screen_editor.fields.Field

interface FieldEditListener {
    fun onPageSelected2(pageIndex: Int)
    fun onFieldChanged(position: Int, field: Field)
}
