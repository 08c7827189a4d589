/*
 * Builds an action sheet item whose content view is a SheetActionView for one document. The items,
 * the click callback and the enabled flag are passed to the base class.
 */
package com.dratavo.signnownew.view.sheet.action

import android.view.View
import com.dratavo.signnownew.actions.ActionItem
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.view.actionsheet.SheetActionView
import com.dratavo.signnownew.view.dialogues.actionsheet.base.BaseSheetItemFragment

class SheetActionFragment : BaseSheetItemFragment {

    private var document: DocumentContent? = null
    /**
     * With the no-argument constructor, no document is set, so the view is created without one.
     */
    constructor() : super()

    constructor(
        document: DocumentContent,
        list: ArrayList<ActionItem>,
        onItemClick: (ActionItem) -> Unit,
        enabled: Boolean = false
    ) {
        this.document = document
        setItems(list)
        setOnItemClick(onItemClick)
        setEnabled(enabled)
    }

    override fun createContentView(): View {
        // Needs an attached context, because context!! throws when the fragment is detached.
        return SheetActionView(context!!).apply {
            document?.let {
                setDocument(it)
            }
        }
    }
}
