package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.screen_editor.fields.Field

/**
 * The screen that pages through the document: told which page is shown, and asked to move to
 * the page of the next field to fill.
 */
interface PageNavigator {
    fun onPageSelected(pageIndex: Int)

    fun showFieldOnPage(pageNumber: Int, field: Field)
}
