/*
 * Shows document-name rows and selectable action rows in a RecyclerView, and reports how many
 * actions are selected. addItems replaces the whole list. Binding an action row first recomputes
 * its clickability from the step number, then draws the background and click listener from the
 * updated item. A click on a clickable row toggles its selection by storing a copy, rebinds that
 * row and passes the new selected count to the callback.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.invite.select_action

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionAdapterActionItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionAdapterDocumentNameItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.BaseActionAdapterItem
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.action_header_item.view.*
import kotlinx.android.synthetic.main.action_select_item.view.*

private const val LIGHT_GREY_BACKGROUND = R.color.light_gray_background
private const val LIGHT_GREY = R.color.light_gray

/**
 * Receives the number of selected action items after each accepted click.
 */
class DocumentGroupActionAdapter(
        private val clickActionCallback: (selectedActionCount: Int) -> Unit
) : RecyclerView.Adapter<DocumentGroupActionAdapter.BaseActionViewHolder>() {

    private val TYPE_ACTION = 1
    private val TYPE_HEADER = 2

    /**
     * Holds both item kinds; entries are replaced by copies rather than changed in place.
     */
    private val items = mutableListOf<BaseActionAdapterItem>()

    /**
     * Selection takes precedence: a selected row is light gray even when not clickable. Other
     * non-clickable rows get the background gray, and the rest are white.
     */
    private fun setUpBackground(list: MutableList<BaseActionAdapterItem>, view: View, position: Int) {
        val step = list[position] as ActionAdapterActionItem
        when {
            step.isSelected -> view.cl_parent
                    .setBackgroundColor(ContextCompat.getColor(view.context, LIGHT_GREY))
            !step.isClickable -> view.cl_parent
                    .setBackgroundColor(ContextCompat.getColor(view.context, LIGHT_GREY_BACKGROUND))
            else -> view.cl_parent
                    .setBackgroundColor(ContextCompat.getColor(view.context, R.color.white))
        }
    }

    private fun setUpStepIndicator(list: MutableList<BaseActionAdapterItem>, view: View, position: Int) {
        val step = list[position] as ActionAdapterActionItem
        // Step -1 hides the number and makes the row clickable. Any other step makes the row
        // unclickable unless it is view-only, which keeps its clickability. The number shown is
        // one-based, so step 0 displays 1.
        if (step.stepNumber == -1) {
            view.tv_step_number.hide()
            setItemClickable(position, step, true)
        } else {
            view.tv_step_number.show()
            if (!step.isViewOnlyAction) setItemClickable(position, step, false)
            view.tv_step_number.text = (step.stepNumber + 1).toString()
        }
    }

    /**
     * Skips document-name items and keeps list order; the result is empty when nothing is
     * selected.
     */
    fun getSelectedItems(): List<ActionAdapterActionItem> {
        return items
                .asSequence()
                .filter { it is ActionAdapterActionItem }
                .map { it as ActionAdapterActionItem }
                .filter { it.isSelected }
                .toList()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Document-name items get TYPE_ACTION and the header layout; action items get TYPE_HEADER and
     * the action layout.
     */
    override fun getItemViewType(position: Int): Int =
            when (items[position]) {
                is ActionAdapterDocumentNameItem -> TYPE_ACTION
                is ActionAdapterActionItem -> TYPE_HEADER
                else -> super.getItemViewType(position)
            }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseActionViewHolder {
        return when (viewType) {
            TYPE_ACTION -> DocumentNameViewHolder(
                    inflateLayout(parent, R.layout.action_header_item)
            )
            TYPE_HEADER -> ActionViewHolder(
                    inflateLayout(parent, R.layout.action_select_item)
            )
            else -> throw IllegalArgumentException(
                    "No such type. Check implementation of StepsAdapter getItemViewType()"
            )
        }
    }

    /**
     * Selection and clickability come only from the passed items.
     */
    fun addItems(list: List<BaseActionAdapterItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    private fun setUpIcon(list: MutableList<BaseActionAdapterItem>, view: View, position: Int) {
        val step = list[position] as ActionAdapterActionItem
        if (step.isViewOnlyAction) view.tv_action_icon.setImageResource(R.drawable.ic_view_only)
        else view.tv_action_icon.setImageResource(R.drawable.ic_signer)
    }

    override fun onBindViewHolder(holder: BaseActionViewHolder, position: Int) {
        when (holder) {
            is DocumentNameViewHolder -> bindDocumentNameHolder(holder, position)
            is ActionViewHolder -> bindActionHolder(holder, position)
        }
    }

    private fun bindDocumentNameHolder(
            holder: DocumentNameViewHolder,
            position: Int
    ) {
        val documentNameItem = items[position] as ActionAdapterDocumentNameItem
        holder.itemView.tv_document_name.text = documentNameItem.documentName
    }

    private fun bindActionHolder(
            holder: ActionViewHolder,
            position: Int
    ) {
        val actionItem = items[position] as ActionAdapterActionItem
        val view = holder.itemView
        setUpIcon(items, view, position)
        view.tv_action_name.text = actionItem.actionName
        // Must run before the background and listener steps, because it may store a copy with new
        // clickability that they read back from the list.
        setUpStepIndicator(items, view, position)
        setUpBackground(items, view, position)
        addClickListener(items, view, position)
    }

    private fun addClickListener(
            list: MutableList<BaseActionAdapterItem>,
            view: View,
            position: Int
    ) {
        val item = list[position] as ActionAdapterActionItem
        // The listener keeps the item as bound; setSelectedItem triggers a rebind, so the next
        // click sees the toggled copy.
        view.setOnClickListener {
            if (item.isClickable) {
                setSelectedItem(position, item)
                clickActionCallback(getSelectedItems().size)
            }
        }
    }

    private fun setItemClickable(position: Int, item: ActionAdapterActionItem, isClickable: Boolean) {
        // Stores the copy without a change notification, because it runs during binding.
        items[position] = item.copy(isClickable = isClickable)
    }

    private fun setSelectedItem(position: Int, item: ActionAdapterActionItem) {
        // Flips the flag, for example false to true on the first click and back on the second,
        // then rebinds the row.
        items[position] = item.copy(isSelected = !item.isSelected)
        notifyItemChanged(position)
    }

    open class BaseActionViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class DocumentNameViewHolder(view: View) : BaseActionViewHolder(view)
    class ActionViewHolder(view: View) : BaseActionViewHolder(view)
}
