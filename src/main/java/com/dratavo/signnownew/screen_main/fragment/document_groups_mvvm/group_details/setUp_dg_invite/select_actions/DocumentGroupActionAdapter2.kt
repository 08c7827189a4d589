/*
 * Shows a document group's actions as a RecyclerView list of document-name headers and selectable
 * action rows, and lets the user toggle which actions are selected. Callers fill it through
 * addItems. getItemViewType maps each item class to a view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands off to a binder for that type. Binding an action row
 * writes a recomputed isClickable back into items, and the later binding steps read it from there.
 * A click on a clickable row flips its isSelected and reports the new selected count through
 * clickActionCallback.
 */
package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite.select_actions

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionAdapterActionItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionAdapterDocumentNameItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.BaseActionAdapterItem
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R

/**
 * The callback receives the number of selected action items after each toggle, so selecting a
 * second row passes 2.
 */
class DocumentGroupActionAdapter2(private val clickActionCallback: (Int) -> Unit) :
    RecyclerView.Adapter<DocumentGroupActionAdapter2.BaseActionViewHolder>() {

    open class BaseActionViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class DocumentNameViewHolder(view: View) : BaseActionViewHolder(view)

    class ActionViewHolder(view: View) : BaseActionViewHolder(view)

    /**
     * Entries are never mutated: when clickability or selection changes, the entry is replaced in
     * place by a data-class copy.
     */
    private val items = arrayListOf<BaseActionAdapterItem>()

    private val TYPE_HEADER = 1
    private val TYPE_ACTION = 2

    override fun getItemCount() = items.size

    /**
     * An item of any other class falls through to the superclass value, and onCreateViewHolder
     * rejects that value with an exception.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is ActionAdapterDocumentNameItem -> TYPE_HEADER
            item is ActionAdapterActionItem -> TYPE_ACTION
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseActionViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                DocumentNameViewHolder(parent.inflateLayout(R.layout.action_header_item_2))
            }
            TYPE_ACTION -> {
                ActionViewHolder(parent.inflateLayout(R.layout.action_select_item_2))
            }
            else -> throw IllegalArgumentException("No such type. Check implementation of StepsAdapter getItemViewType()")
        }
    }

    /**
     * Replaces the list rather than appending to it, so selection from the previous list is
     * dropped and every row is redrawn.
     */
    fun addItems(list: List<BaseActionAdapterItem>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    private fun setUpIcon(list: MutableList<BaseActionAdapterItem>, view: View, position: Int) {
        val item = list.get(position) as ActionAdapterActionItem
        if (item.isViewOnlyAction) {
            view.findViewById<ImageView>(ResourceIds.tv_action_icon).setImageResource(R.drawable.ic_eye)
        } else view.findViewById<ImageView>(ResourceIds.tv_action_icon)
            .setImageResource(R.drawable.ic_dg_action_role)
    }

    private fun setUpStepIndicator(
        list: MutableList<BaseActionAdapterItem>,
        view: View,
        position: Int
    ) {
        val item = list.get(position) as ActionAdapterActionItem
        if (item.stepNumber == -1) {
            //Если нет шагов, то action кликабельно
            hide(view.findViewById<TextView>(ResourceIds.tv_step_number))
            // This is written into items without a notify because the row is already being bound,
            // and setUpBackground and addClickListener read the updated copy.
            setItemClickable(position, item, true)
        } else {
            show(view.findViewById<TextView>(ResourceIds.tv_step_number))
            // A view-only action that has a step keeps whatever isClickable it already had, while
            // any other action with a step becomes non-clickable.
            if (!item.isViewOnlyAction) {
                setItemClickable(position, item, false)
            }
            // Steps are zero-based in the item but one-based on screen, so a stepNumber of 0 shows
            // "1".
            view.findViewById<TextView>(ResourceIds.tv_step_number).text =
                "${item.stepNumber + 1}"
        }
    }

    private fun setUpBackground(
        list: MutableList<BaseActionAdapterItem>,
        view: View,
        position: Int
    ) {
        val item = list.get(position) as ActionAdapterActionItem
        // Selection is checked first, so a selected row gets the selected colour even when it is
        // not clickable. Only non-clickable rows also tint the step number.
        if (item.isSelected) {
            view.findViewById<ConstraintLayout>(ResourceIds.cl_parent)
                .setBackgroundColor(ContextCompat.getColor(view.context, R.color.selected_document))
        } else if (!item.isClickable) {
            view.findViewById<ConstraintLayout>(ResourceIds.cl_parent)
                .setBackgroundColor(ContextCompat.getColor(view.context, R.color.selected_document))
            view.findViewById<TextView>(ResourceIds.tv_step_number)
                .setBackgroundColor(ContextCompat.getColor(view.context, R.color.selected_document))
        } else {
            view.findViewById<ConstraintLayout>(ResourceIds.cl_parent)
                .setBackgroundColor(ContextCompat.getColor(view.context, R.color.white))
        }
    }


    private fun addClickListener(
        list: MutableList<BaseActionAdapterItem>,
        view: View,
        position: Int
    ) {
        val item = list.get(position) as ActionAdapterActionItem
        // The listener captures the item as it was when bound. Toggling copies that snapshot, then
        // notifyItemChanged rebinds the row so that the next listener holds the new state.
        view.setOnClickListener {
            // Clicks on non-clickable rows are ignored, and no callback fires for them.
            if (item.isClickable) {
                setSelectedItem(position, item)
                clickActionCallback(getSelectedItems().size)
            }
        }
    }

    private fun setItemClickable(position: Int, item: ActionAdapterActionItem, clickable: Boolean) {
        items[position] = item.copy(isClickable = clickable)
    }

    private fun setSelectedItem(position: Int, item: ActionAdapterActionItem) {
        items[position] = item.copy(isSelected = !item.isSelected)
        notifyItemChanged(position)
    }

    /**
     * Counts only action items and skips headers. toList returns a separate list, so later toggles
     * do not change a result already returned.
     */
    fun getSelectedItems(): List<ActionAdapterActionItem> {
        return items.asSequence().filterIsInstance<ActionAdapterActionItem>()
            .filter { it.isSelected }.toList()
    }

    override fun onBindViewHolder(holder: BaseActionViewHolder, position: Int) {
        // Only these two holder types are ever created by onCreateViewHolder, so every bound
        // holder matches one of these branches.
        when (holder) {
            is DocumentNameViewHolder -> bindDocumentNameHolder(holder, position)
            is ActionViewHolder -> bindActionHolder(holder, position)
        }
    }

    private fun bindDocumentNameHolder(holder: DocumentNameViewHolder, position: Int) {
        val item = items[position] as ActionAdapterDocumentNameItem
        holder.itemView.findViewById<TextView>(ResourceIds.tv_document_name).text =
            item.documentName
    }

    private fun bindActionHolder(holder: ActionViewHolder, position: Int) {
        val item = items[position] as ActionAdapterActionItem
        // setUpStepIndicator must run before setUpBackground and addClickListener, because it
        // rewrites items[position] with the clickability that both of them read back.
        holder.itemView.run {
            //Icon
            setUpIcon(items, this, position)

            //Name
            this.findViewById<TextView>(ResourceIds.tv_action_name).text = item.actionName

            //StepIndicator
            setUpStepIndicator(items, this, position)

            //Background
            setUpBackground(items, this, position)

            //Click
            addClickListener(items, this, position)

        }

    }


}
