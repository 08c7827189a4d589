/*
 * Backs a RecyclerView for editing an ordered list of signing steps. Each step is shown as a
 * header row, its action rows and an add-action row, and one add-step row is created at index 0
 * with step number -1. All rows sit in one flat items list, and each row carries its step number;
 * getAllFullSteps regroups the rows by that number. Structural edits snapshot the list, change
 * items, then let applyChanges diff old against new to notify the view, while drag moves swap rows
 * directly and call notifyItemMoved. After a move, an email edit or an action removal, the current
 * actions are pushed through the PublishSubject.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.invite

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.AddActionItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.FullStep
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepAction
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepAdd
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepData
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepItem
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.view.SingleChipView
import com.dratavo.signnownew.view.adapters.DraggableAdapter
import com.signnow.android.appliance.R
import io.reactivex.subjects.PublishSubject
import kotlinx.android.extensions.LayoutContainer
import java.util.Collections

@Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
internal class StepsAdapter(
  private val clickAddAction: (Int) -> Unit, private val dragAndDropCallback: (RecyclerView.ViewHolder) -> Unit
) : RecyclerView.Adapter<StepsAdapter.BaseHolder>(), DraggableAdapter {

  /**
   * Subscribers get every action in list order, not grouped by step.
   */
  private val publisher = PublishSubject.create<List<StepAction>>()
  private val TYPE_HEADER = 1
  private val TYPE_ACTION = 2
  private val TYPE_ADD_ACTION = 3
  private val TYPE_ADD_STEP = 4
  /**
   * Its step number of -1 keeps the add-step row out of every group built in getAllFullSteps, and
   * onItemMove never lets a row land at position 0.
   */
  private val items: MutableList<StepItem> = arrayListOf(StepAdd(stepNumber = -1))
  private val stepsCount: Int get() = getAllFullSteps().size

  /**
   * The new step number equals the current step count, so with steps 0 and 1 present the new
   * header and add-action row both get 2; both are appended after every existing row.
   */
  fun addEmptyStep() {
    val prevList = items.toList()
    val stepCount = stepsCount
    items.add(StepData(stepCount))
    items.add(AddActionItem(stepNumber = stepCount))
    applyChanges(items, prevList)
  }

  /**
   * Loops from 0 up to the number of headers, so rows numbered at or above that count are not
   * returned; a step lacking a header or add-action row gets null in that slot, and with no
   * headers the result is empty.
   */
  fun getAllFullSteps(): MutableList<FullStep> {
    val steps = arrayListOf<FullStep>()
    val stepsCount: Int = items.filterIsInstance<StepData>().size
    for (i in 0..stepsCount - 1) {
      // all items that belong to the i-th step
      val grouped = items.filter { it.stepNumber == i }
      val stepHeader: StepData? = grouped.find { it is StepData } as? StepData
      val actions: List<StepAction> = grouped.filterIsInstance<StepAction>()
      val addAction = grouped.find { it is AddActionItem } as? AddActionItem

      steps.add(FullStep(stepHeader, actions, addAction, i))
    }
    return steps
  }

  fun getPublisher(): PublishSubject<List<StepAction>> = publisher

  fun getStepActions(): List<StepAction> = items.filterIsInstance<StepAction>()

  override fun getItemCount(): Int = items.size

  /**
   * Any other item kind falls back to the base type, which onCreateViewHolder rejects by throwing.
   */
  override fun getItemViewType(position: Int): Int =
      when (items[position]) {
        is StepData -> TYPE_HEADER
        is StepAction -> TYPE_ACTION
        is AddActionItem -> TYPE_ADD_ACTION
        is StepAdd -> TYPE_ADD_STEP
        else -> super.getItemViewType(position)
      }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder =
      when (viewType) {
        TYPE_HEADER -> StepTitleHolder(parent.inflateLayout(R.layout.step_header_item))
        TYPE_ACTION -> StepActionHolder(parent.inflateLayout(R.layout.action_item))
        TYPE_ADD_ACTION -> StepAddActionHolder(parent.inflateLayout(R.layout.add_action_item))
        TYPE_ADD_STEP -> StepAddHolder(parent.inflateLayout(R.layout.add_step_item))
        else -> throw IllegalArgumentException("No such type. Check implementation of StepsAdapter getItemViewType()")
      }

  private fun removeStep(stepNumber: Int) {
    // Headers go into the snapshot as copies, so the diff sees the renumbering below and rebinds
    // them.
    val prevList = items.map { if (it is StepData) it.copy() else it }
    items.removeAll { it.stepNumber == stepNumber }
    // Later rows are renumbered in place, so rows other than headers change in the snapshot too
    // and keep equal contents. With steps 0, 1 and 2, removing 1 makes the old step 2 header read
    // 1, which differs from its copy, so it is rebound with the new label and a remove listener
    // for step 1.
    items.filter { it.stepNumber > stepNumber }.forEach { it.stepNumber = it.stepNumber - 1 }

    applyChanges(items, prevList)
  }

  /**
   * Actions are appended after every existing row and keep whatever stepNumber they already carry;
   * nothing is published here.
   */
  fun addActionsIntoStep(actions: List<StepAction>) {
    val prevList = items.toList()
    items.addAll(actions)
    applyChanges(items, prevList)
  }

  // a moved action takes the step number of the item right above it
  private fun updateActionStep(position: Int) {
    // The action is replaced by a copy, not changed in place. If the row above is the header or an
    // action of step 1, the moved action becomes step 1.
    items[position].run {
      if (this is StepAction) items[position] = copy(stepNumber = getStepForPosition(position - 1))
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

  override fun moveFinished() {}

  override fun onItemMove(fromPosition: Int, toPosition: Int) {
    // Position 0 holds the add-step row.
    if (toPosition <= 0) return

    // nextItem is the row just above the drop target.
    val nextItem = items[toPosition - 1]
    val dragTargetItem = items[toPosition]

    // an action may not be dropped outside of the step boundaries
    if (fromPosition < toPosition) {
      // A downward drag is refused when the target is an add-action row directly below an action,
      // which would put the dragged action past the end of its step, or when the target is the
      // add-step row right below an add-action row.
      if ((dragTargetItem is AddActionItem && nextItem is StepAction) ||
          (dragTargetItem is StepAdd && nextItem is AddActionItem)) {
        return
      }
      // Bubbles the dragged row down one slot at a time, so every row in between shifts up by one.
      for (i in fromPosition until toPosition) {
        Collections.swap(items, i, i + 1)
      }
    } else {
      // Dragging up onto a header whose previous item closes the step before it, or is the row
      // above every step, would put the action ahead of that header, so the move is refused.
      if (dragTargetItem is StepData && (nextItem is AddActionItem || nextItem is StepAdd)) return
      // Only false when from equals to, in which case nothing is swapped.
      if (fromPosition >= toPosition + 1) {
        for (i in fromPosition downTo toPosition + 1) {
          Collections.swap(items, i, i - 1)
        }
      }
    }
    // Runs after the swaps, when toPosition holds the dragged row, so its step comes from its new
    // neighbour above.
    updateActionStep(toPosition)
    notifyItemMoved(fromPosition, toPosition)
    publisher.onNext(getStepActions())
  }

  private fun bindStepTitleHolder(holder: StepTitleHolder, position: Int) {
    val itemView = holder.itemView
    val stepNumber = getStepForPosition(position)
    // Step numbers are zero-based, so step 0 is shown as 1.
    val stepNumberTextString = itemView.context.getString(R.string.step_number, stepNumber + 1)

    itemView.findViewById<TextView>(R.id.tv_step_number).text = stepNumberTextString

    itemView.findViewById<ImageView>(R.id.iv_remove_step).setOnClickListener { removeStep(stepNumber) }

    // The first step gets no remove button, so it cannot be deleted from here.
    if (stepNumber > 0) itemView.findViewById<ImageView>(R.id.iv_remove_step).show()
    else itemView.findViewById<ImageView>(R.id.iv_remove_step).hide()
  }

  private fun bindStepActionHolder(holder: StepActionHolder, position: Int) {
    val stepAction = items[position] as? StepAction

    stepAction?.let { action ->
      val itemView = holder.itemView
      // Passes the object bound here, which email edits or moves may since have replaced with a
      // copy; removeAction matches by fields for that reason.
      itemView.findViewById<ImageView>(R.id.iv_remove_action).setOnClickListener { removeAction(stepAction) }

      itemView.findViewById<TextView>(R.id.tv_doc_name).text = action.docName
      itemView.findViewById<TextView>(R.id.tv_action).text = action.actionName
      val email = action.email
      itemView.findViewById<SingleChipView>(R.id.schv_action_email).apply {
        if (!email.isNullOrBlank()) showEmail(email) else reset()
        setEmailUpdaterListener {
          // The position is read when the email changes, not at bind time, so the edit goes to the
          // row's current slot after drags.
          emailChanged(holder.adapterPosition, it)
          publisher.onNext(getStepActions())
        }
        // Action names over 12 characters narrow the email chip to 8 ems; shorter names allow 16.
        if (action.actionName.orEmpty().length > 12) setMaxEms(8) else setMaxEms(16)
      }

      // Touching down on the handle starts a drag through the callback; returning true consumes
      // every touch on the handle.
      itemView.findViewById<ImageView>(R.id.iv_drag_icon).setOnTouchListener { _, event ->
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
          dragAndDropCallback.invoke(holder)
        }
        return@setOnTouchListener true
      }
    }

  }

  private fun bindStepAddActionHolder(holder: StepAddActionHolder, position: Int) {
    val itemView = holder.itemView
    itemView.findViewById<TextView>(R.id.tv_add_action).setOnClickListener {
      // Reads the step number of the row's current position when clicked, so the callback gets
      // the step index, not the row position.
      clickAddAction.invoke(getStepForPosition(holder.adapterPosition))
    }
  }

  private fun removeAction(item: StepAction?) {
    item?.let { removed ->
      val prevList = items.toList()
      // Matches on doc id, doc name, action name and step, not on identity or email, so a replaced
      // copy is still found; searching the reversed list removes the last of several equal
      // actions. If none match, the diff is empty but the list is still published.
      val stepAction = items.filterIsInstance<StepAction>().reversed().find {
        it.docId == removed.docId && it.docName == removed.docName && it.actionName == removed.actionName
            && it.stepNumber == removed.stepNumber
      }
      stepAction?.let {
        items.remove(it)
      }
      applyChanges(items, prevList)
      publisher.onNext(getStepActions())
    }
  }

  private fun bindStepAddHolder(holder: StepAddHolder, position: Int) {
    val itemView = holder.itemView
    itemView.findViewById<TextView>(R.id.tv_add_step).setOnClickListener { addEmptyStep() }
  }

  /**
   * The row is replaced by a copy without any notify call, so the chip showing the typed email is
   * not rebound; a position holding a non-action row is ignored.
   */
  private fun emailChanged(position: Int, email: String) {
    when (val stepAction = items[position] as? StepAction) {
      null -> return
      else -> items[position] = stepAction.copy(email = email)
    }
  }

  private fun getStepForPosition(position: Int): Int = items[position].stepNumber

  /**
   * The live items list is the new side and the caller's snapshot the old one, so callers take the
   * snapshot before changing items.
   */
  private fun applyChanges(newDataSet: MutableList<StepItem>, oldDataSet: List<StepItem>) {
    DiffUtil.calculateDiff(DiffCallback(newDataSet, oldDataSet)).dispatchUpdatesTo(this)
  }

  open class BaseHolder(private val view: View) : RecyclerView.ViewHolder(view), LayoutContainer {
    override val containerView: View?
      get() = view
  }

  class StepTitleHolder(view: View) : BaseHolder(view)

  class StepActionHolder(view: View) : BaseHolder(view)

  class StepAddActionHolder(view: View) : BaseHolder(view)

  class StepAddHolder(view: View) : BaseHolder(view)

  class DiffCallback(
      private val newDataSet: List<StepItem>,
      private val oldDataSet: List<StepItem>
  ) : DiffUtil.Callback() {

    override fun getNewListSize(): Int = newDataSet.size

    override fun getOldListSize(): Int = oldDataSet.size

    /**
     * Actions count as the same row when their step matches; any header, add-action or add-step
     * row matches any row of its own kind, so those rows differ only through areContentsTheSame.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldItem = oldDataSet[oldItemPosition]
      val newItem = newDataSet[newItemPosition]

      return if (oldItem is StepAction && newItem is StepAction) {
        oldItem.stepNumber == newItem.stepNumber
      } else if (oldItem is StepAdd && newItem is StepAdd) {
        true
      } else if (oldItem is AddActionItem && newItem is AddActionItem) {
        true
      } else if (oldItem is StepData && newItem is StepData) {
        true
      } else {
        false
      }
    }

    /**
     * Uses the items' equals, so a header copy whose step number changed counts as changed
     * content.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldDataSet[oldItemPosition] == newDataSet[newItemPosition]
  }
}
