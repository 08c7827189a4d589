package com.dratavo.signnownew.view.dialogues.actionsheet.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dratavo.signnownew.actions.ActionItem
import com.dratavo.signnownew.actions.DividerAction
import com.signnow.android.appliance.R

/**
 * Bottom sheet of actions under a header that subclasses build in [createContentView]. Each
 * action shows its type's icon and title; a tap runs the click callback and closes the sheet.
 * Actions that are disabled are dimmed and not clickable, unless the sheet is enabled as a whole.
 */
abstract class BaseSheetItemFragment : BottomSheetDialogFragment() {

    private val items = ArrayList<ActionItem>()
    private var onItemClick: ((ActionItem) -> Unit)? = null
    private var enabled = false

    abstract fun createContentView(): View

    fun setItems(list: ArrayList<ActionItem>) {
        items.clear()
        items.addAll(list)
    }

    fun setOnItemClick(onItemClick: (ActionItem) -> Unit) {
        this.onItemClick = onItemClick
    }

    /** True makes every action clickable, whatever its own enabled state. */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        list.addView(createContentView())
        items.forEach { item ->
            if (item is DividerAction) {
                list.addView(View(inflater.context).apply {
                    setBackgroundColor(ContextCompat.getColor(context, R.color.divider_light))
                }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
            } else {
                list.addView(createItemView(inflater, list, item))
            }
        }
        return ScrollView(inflater.context).apply { addView(list) }
    }

    private fun createItemView(inflater: LayoutInflater, parent: ViewGroup, item: ActionItem): View {
        val view = inflater.inflate(R.layout.item_bottom_sheet_invites, parent, false)
        view.findViewById<ImageView>(R.id.doc_interaction_icon)!!.setImageResource(item.action.iconRes)
        view.findViewById<TextView>(R.id.doc_interaction_text)!!.setText(item.action.titleRes)
        if (enabled || item.isEnabled) {
            view.setOnClickListener {
                onItemClick?.invoke(item)
                dismiss()
            }
        } else {
            view.alpha = 0.5f
        }
        return view
    }
}
