/*
 * Builds an action sheet item whose content is a styled title text. The items, the click callback
 * and the enabled flag go to the base class.
 */
package com.dratavo.signnownew.view.sheet.action

import android.view.View
import android.widget.TextView
import com.airbnb.paris.extensions.style
import com.dratavo.signnownew.actions.ActionItem
import com.dratavo.signnownew.view.dialogues.actionsheet.base.BaseSheetItemFragment
import com.signnow.android.appliance.R

class SheetTitleFragment : BaseSheetItemFragment {

    /**
     * Stays empty with the no-argument constructor, so the title view then shows no text.
     */
    private var title: String = ""
    constructor() : super()

    constructor(title: String,
                list: ArrayList<ActionItem>,
                onItemClick: (ActionItem) -> Unit,
                enabled: Boolean = false) {
        this.title = title
        setItems(list)
        setOnItemClick(onItemClick)
        setEnabled(enabled)
    }

    override fun createContentView(): View {
        return TextView(context).apply {
            // Applies the small title style to the new TextView through Paris before the title
            // text is set.
            style(R.style.TextTitleSmall)
            text = title
        }
    }
}
