/*
 * Bottom sheet whose view is built in code from constructor values: a padded vertical layout with
 * an 18sp title and one platform single-choice row per item. Each row shows the item's title, its
 * checked state and an optional start drawable. A tap passes the item to the callback and then
 * dismisses the sheet.
 */
package com.dratavo.signnownew.view.dialogues.action_sheet.sheets

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dratavo.signnownew.view.sheet.action.SelectableSheetAction

/**
 * Bottom sheet with a title and a single-choice list; the selected entry is checked. A tap hands
 * the entry to the callback and closes the sheet.
 */
class SheetListFragment(
        private val title: String = "",
        private val items: List<SelectableSheetAction> = emptyList(),
        private val onItemSelected: ((SelectableSheetAction) -> Unit)? = null
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16dp in pixels, used for the list's top and bottom padding and for the title's sides and
        // bottom.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, padding, 0, padding)
        }
        list.addView(TextView(context).apply {
            text = title
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setPadding(padding, 0, padding, padding)
        })
        items.forEach { item ->
            val row = inflater.inflate(android.R.layout.simple_list_item_single_choice, list, false) as CheckedTextView
            row.text = item.title
            // Each row's check mark reflects only that item's own isSelected; rows do not change
            // one another's state.
            row.isChecked = item.isSelected
            // A drawable is set only for a non-null id. It is placed at the start edge, left in
            // left-to-right layouts, with 0 for the other three sides.
            item.drawableLeftRes?.let { row.setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
            row.setOnClickListener {
                // The callback runs before dismiss, so it receives the item while the sheet is
                // still shown.
                onItemSelected?.invoke(item)
                dismiss()
            }
            list.addView(row)
        }
        return list
    }
}
