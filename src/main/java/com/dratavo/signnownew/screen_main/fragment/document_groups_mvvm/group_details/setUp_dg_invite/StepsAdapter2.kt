/*
 * Renders an editable list of signing steps as one flat list of step items: for each step a
 * header, its actions and an add-action row, followed by a single add-step footer. Every edit
 * snapshots the current list, mutates items, then calls applyChanges, which sorts the list and
 * dispatches a DiffUtil diff, so the steps stay grouped and numbered from zero. Taps on add-action
 * rows and on action email fields go out through the two constructor callbacks. New actions and
 * emails come in through addActionsIntoStep and emailChanged. publisher emits the full action list
 * after an action is removed or an email changes.
 */
package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.AddActionItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.FullStep
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepAction
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepAdd
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepData
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepItem
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.ViewInflateUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show2
import com.dratavo.signnownew.view.SnTextWithHint
import com.signnow.android.appliance.R
import io.reactivex.subjects.PublishSubject
import kotlinx.android.extensions.LayoutContainer

/**
 * clickAddAction receives the step number of the tapped add-action row. onAddEmailToActionClick
 * receives the tapped action's current adapter position and its email, or an empty string when the
 * email is null.
 */
class StepsAdapter2(
    private val clickAddAction: (Int) -> Unit,
    private val onAddEmailToActionClick: (Int, String) -> Unit
) : RecyclerView.Adapter<StepsAdapter2.BaseHolder>() {

    class DiffCallback(
        private val oldItems: List<StepItem>, private val newItems: List<StepItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size

        /**
         * Actions match on step number alone, so an action that changes step counts as a different
         * item. Headers never match and neither do footers, so they are removed and reinserted
         * rather than moved. Any two add-action rows always match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return when {
                oldItem is StepAction && newItem is StepAction -> {
                    oldItem.stepNumber == newItem.stepNumber
                }
                oldItem is StepAdd && newItem is StepAdd -> false
                oldItem is StepData && newItem is StepData -> false
                oldItem is AddActionItem && newItem is AddActionItem -> true
                else -> false
            }
        }

        override fun areContentsTheSame(
            oldItemPosition: Int, newItemPosition: Int
        ): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Content equality relies on the equals of the StepItem subtypes.
            return oldItem == newItem
        }
    }

    /**
     * Builds one FullStep per StepData, counting steps by headers and gathering items whose
     * stepNumber equals each index. Example: headers 0 and 1 with the footer at 2 give two
     * FullSteps; the footer is left out because its number equals the count.
     */
    private fun getAllFullSteps(): List<FullStep> {
        return ArrayList<FullStep>().apply {
            items.filterIsInstance<StepData>().size.let {
                for (i in 0 until it) {
                    items.filter {
                        it.stepNumber == i
                    }.run {
                        add(
                            FullStep(
                                stepData = filterIsInstance<StepData>().firstOrNull(),
                                actions = filterIsInstance<StepAction>(),
                                addAction = filterIsInstance<AddActionItem>().firstOrNull(),
                                stepNumber = i
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Starts with only the footer at -1. The first addEmptyStep adds step 0 and moves the footer
     * to 1.
     */
    private val items = mutableListOf<StepItem>().apply {
        this.add(StepAdd(stepNumber = -1))
    }

    /**
     * Emits only from removeAction and emailChanged. Adding actions or removing a whole step does
     * not emit.
     */
    val publisher: PublishSubject<List<StepAction>> = PublishSubject.create()

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private val TYPE_HEADER = 1
    private val TYPE_ACTION = 2
    private val TYPE_ADD_ACTION = 3
    private val TYPE_ADD_STEP = 4

    /**
     * Deletes every item of the step, then shifts later items down by one, footer included.
     * Example: steps 0, 1 and 2 with the footer at 3; removing 1 renumbers step 2's items to 1 and
     * the footer to 2.
     */
    private fun removeStep(stepNumber: Int) {
        val oldItems = ArrayList(items)

        items.removeAll {
            it.stepNumber == stepNumber
        }
        items.filter {
            it.stepNumber > stepNumber
        }.forEach {
            it.stepNumber = it.stepNumber - 1
        }

        applyChanges(items, oldItems)
    }

    /**
     * Matches on docId, docName, actionName and stepNumber, ignoring email. Searching the reversed
     * list removes only the last match, so duplicates lose one entry per call. If nothing matches,
     * the list is unchanged, but the diff and emit still run.
     */
    private fun removeAction(actionItem: StepAction) {
        val oldItems = ArrayList(items)

        items.filterIsInstance<StepAction>().let {
            it.reversed().find {
                it.docId == actionItem.docId && it.docName == actionItem.docName && it.actionName == actionItem.actionName
                        && it.stepNumber == actionItem.stepNumber
            }?.let {
                items.remove(it)
            }
        }

        applyChanges(items, oldItems)

        publisher.onNext(getStepActions())
    }

    /**
     * Actions are appended as given; the sort in applyChanges places them inside their step. Each
     * action's stepNumber must already name an existing step.
     */
    fun addActionsIntoStep(actionList: List<StepAction>) {
        val oldItems = ArrayList(items)

        items.addAll(actionList)
        applyChanges(items, oldItems)
    }

    private fun getStepsCount(): Int {
        return getAllFullSteps().size
    }

    /**
     * The new step takes the current count as its number, then the footer takes the recount.
     * Example: with steps 0 and 1 the new step is 2 and the footer becomes 3.
     */
    fun addEmptyStep() {
        val oldItems = ArrayList(items)

        val step = getStepsCount()
        items.add(StepData(step))
        items.add(AddActionItem(stepNumber = step))

        items.filterIsInstance<StepAdd>().lastOrNull()?.apply {
            this.stepNumber = getStepsCount()
        }

        applyChanges(items, oldItems)
    }

    fun getStepActions(): List<StepAction> {
        return items.filterIsInstance<StepAction>()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * An unknown subtype falls back to super, which onCreateViewHolder rejects with an exception.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is StepData -> TYPE_HEADER
            is StepAction -> TYPE_ACTION
            is AddActionItem -> TYPE_ADD_ACTION
            is StepAdd -> TYPE_ADD_STEP
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return when (viewType) {
            TYPE_HEADER -> StepTitleHolder(
                ViewInflateUtils.inflateLayout(parent, R.layout.step_header_item_2)
            )
            TYPE_ACTION -> StepActionHolder(
                ViewInflateUtils.inflateLayout(parent, R.layout.action_item_2)
            )
            TYPE_ADD_ACTION -> StepAddActionHolder(
                ViewInflateUtils.inflateLayout(parent, R.layout.add_action_item_2)
            )
            TYPE_ADD_STEP -> StepAddHolder(
                ViewInflateUtils.inflateLayout(parent, R.layout.add_step_item_2)
            )

            else -> throw IllegalArgumentException(
                "No such type. Check implementation of StepsAdapter getItemViewType()"
            )
        }
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        when (holder) {
            is StepTitleHolder -> bindStepTitleHolder(holder, position)
            is StepActionHolder -> bindStepActionHolder(holder, position)
            is StepAddActionHolder -> bindStepAddActionHolder(holder, position)
            is StepAddHolder -> bindStepAddHolder(holder, position)
        }
    }

    /**
     * position must index items. A non-action item is left as is, but the row is still refreshed
     * and the list is still emitted.
     */
    fun emailChanged(position: Int, email: String) {
        (items[position] as? StepAction)?.let {
            items[position] = it.copy(email = email)
        }

        notifyItemChanged(position)
        publisher.onNext(getStepActions())
    }

    open class BaseHolder(
        private val view: View
    ) : RecyclerView.ViewHolder(view), LayoutContainer {
        /**
         * Gives the LayoutContainer view lookup its root view.
         */
        override val containerView: View? get() = view
    }

    private fun bindStepTitleHolder(holder: StepTitleHolder, position: Int) {
        with(holder.itemView) {
            // The number is captured at bind time. Because DiffCallback never matches headers,
            // every header is reinserted and rebound after a change, so the captured number
            // follows renumbering.
            val stepNumber = getStepForPosition(position)

            findViewById<TextView>(ResourceIds.tv_step_number)
                .text = context.getString(R.string.step_number, stepNumber + 1)

            findViewById<TextView>(ResourceIds.tv_step_action)
                .setOnClickListener {
                    removeStep(stepNumber)
                }

            // Delete is shown only from the second step on, so step 0 cannot be removed here.
            if ((stepNumber + 1) > 1) {
                findViewById<TextView>(ResourceIds.tv_step_action).show2()
                findViewById<TextView>(ResourceIds.tv_step_action)
                    .text = ResourceUtils.getString(R.string.delete)
            } else {
                findViewById<TextView>(ResourceIds.tv_step_action).hide()
            }
        }
    }

    private fun bindStepActionHolder(holder: StepActionHolder, position: Int) {
        // The listeners capture this item. After emailChanged replaces it with a copy, removal
        // still matches because email is not compared.
        val actionItem = (items[position] as? StepAction)

        with(holder.itemView) {
            actionItem?.let {
                findViewById<ImageView>(ResourceIds.iv_remove_action)
                    .setOnClickListener {
                        removeAction(actionItem)
                    }

                findViewById<SnTextWithHint>(ResourceIds.snth_item_signer)
                    .apply {

                        text = actionItem.email

                        hint = ResourceUtils.getFormattedString(R.string.enter_email_for, actionItem.actionName)

                        setOnClickListener {
                            // The position is read at click time because rows may have shifted
                            // since binding. NO_POSITION means the row is leaving the list.
                            val currentPosition = holder.adapterPosition
                            if (currentPosition != RecyclerView.NO_POSITION) {
                                onAddEmailToActionClick(currentPosition, actionItem.email ?: "")
                            }
                        }
                    }
            }
        }
    }

    private fun bindStepAddActionHolder(holder: StepAddActionHolder, position: Int) {
        with(holder.itemView) {
            findViewById<LinearLayout>(ResourceIds.b_add_action)
                .setOnClickListener {
                    // The step is looked up from the live position for the same reason: the step
                    // this row belongs to can be renumbered after binding.
                    val currentPosition = holder.adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        clickAddAction(getStepForPosition(currentPosition))
                    }
                }
        }
    }

    private fun bindStepAddHolder(holder: StepAddHolder, position: Int) {
        with(holder.itemView) {
            // Falls back to 0 if the item is not the footer; the label shows the number plus one.
            val stepNumber = (items[position] as? StepAdd)?.stepNumber
                ?: 0

            findViewById<TextView>(ResourceIds.tv_step_number_footer).text =
                context.getString(R.string.step_number, stepNumber + 1)

            findViewById<TextView>(ResourceIds.tv_add_step)
                .setOnClickListener {
                    addEmptyStep()
                }
        }
    }

    /**
     * Sorting before the diff makes the diff describe the final order. Callers must pass a
     * snapshot taken before their mutation as oldDataSet.
     */
    private fun applyChanges(newDataSet: MutableList<StepItem>, oldDataSet: List<StepItem>) {
        // Each step's header, actions and add-action row, in step order, then the add-step footer.
        newDataSet.sort()
        val result = DiffUtil.calculateDiff(DiffCallback(oldDataSet, newDataSet))
        result.dispatchUpdatesTo(this)
    }

    /**
     * Works for any item type, since every StepItem carries a stepNumber.
     */
    private fun getStepForPosition(position: Int): Int {
        return items[position].stepNumber
    }

    class StepTitleHolder(view: View) : BaseHolder(view)

    class StepActionHolder(view: View) : BaseHolder(view)

    class StepAddActionHolder(view: View) : BaseHolder(view)

    class StepAddHolder(view: View) : BaseHolder(view)
}
