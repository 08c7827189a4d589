/*
 * Drives a RecyclerView for an invite-signers screen from one flat list: a general-settings item
 * at index 0, signing-step headers each followed by their role items, step stub rows, and a
 * LastInvitesItem kept at the end. The add-step and remove-step callbacks handed to step view
 * holders build a changed copy of the list and commit it through updateList, which diffs it
 * against the current list with DiffCallback. Drag moves arrive through onItemMoved, which swaps
 * items in place and reassigns the dragged role's step from the nearest step header above it.
 * onDataChanged then restores stubs, handles a trailing step and rolls back a move that put one
 * email twice into a step.
 */
package com.dratavo.signnownew.screen_invite_signers.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.glide.AppRequestManager
import com.dratavo.signnownew.screen_invite_signers.adapter.holders.ContainerViewHolder
import com.dratavo.signnownew.screen_invite_signers.adapter.holders.GeneralSettingsViewHolder
import com.dratavo.signnownew.screen_invite_signers.adapter.holders.NewSigningRoleViewHolder
import com.dratavo.signnownew.screen_invite_signers.adapter.holders.NewSigningStepViewHolder
import com.dratavo.signnownew.screen_invite_signers.adapter.holders.StepStubViewHolder
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.InviteSignersOnContentItemClickListener
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders.EmailDataViewHolder
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesCCEmailsItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesDocumentPreviewItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesEmailDataItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesGeneralSettingsItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesListItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesStepStubItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.LastInvitesItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.NewInvitesEmailDataItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.SigningStepItem
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.view.diff.ListChangeListener
import com.signnow.android.appliance.R
import java.util.Collections

class NewInviteSignersContentAdapter(
    private val listener: InviteSignersOnContentItemClickListener,
    private val dragAndDropCallback: (RecyclerView.ViewHolder) -> Unit,
    private val glide: AppRequestManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListChangeListener {

    /**
     * The role being dragged and the step it held before its first move. onItemMoved sets these,
     * and checkForDuplicatesAfterMove reads and clears them.
     */
    private var lastMovedItem: RoleItem?= null
    private var initialStepOfLastMovedItem: Int = 0
    /**
     * addEmailToList appends to these lists and returns them as they are, so an
     * InvitesCCEmailsItem given one of them shares that same list instance.
     */
    var toEmails = mutableListOf<String>()
    var ccEmails = mutableListOf<String>()
    /**
     * Index 0 is cast to InvitesGeneralSettingsItem by several methods, so any replacement list
     * has to keep that item first.
     */
    private var items: MutableList<InvitesListItem> = mutableListOf()

    /**
     * Stored in onAttachedToRecyclerView so addStepEvent can scroll. It stays null until the
     * adapter is attached, and the scroll is skipped until then.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Does nothing unless there are at least as many roles as steps. updateList moves
     * LastInvitesItem to the end of this same copy, so copy.lastIndex scrolls to the final row.
     */
    private val addStepEvent: (newStepNumber: Int, clickedStepIndex: Int, addNewStepItem: Boolean) -> Unit = { newStepNumber, clickedStepIndex, addNewStepItem ->
        if (isStepCanBeAdded()) {
            val copy = addStep(clickedStepIndex, newStepNumber, addNewStepItem)
            updateList(copy)
            recyclerView?.layoutManager?.let { (it as? LinearLayoutManager)?.scrollToPositionWithOffset(copy.lastIndex, 0) }
        }
    }

    /**
     * Order matters here. The later step headers are renumbered in place first, and removeStep's
     * shallow copy sees those same objects. Roles of the removed step join the previous step, so
     * that step (stepNumber - 1) is then checked for a repeated email. Stubs left with no header
     * above them are dropped last.
     */
    private val removeStepEvent: (step: SigningStepItem, stepPosition: Int) -> Unit = { step, stepPosition ->
        val (subsequentSteps, subsequentStepIndexes) = getStepsAfterPosition(stepPosition)
        updateStepNumbers(subsequentSteps, subsequentStepIndexes)
        val list = removeStep(step, stepPosition)
        updateList(list)
        clearDuplicateEmailIfExists(step.stepNumber - 1)
        removeStepStubsIfNeeded()
    }

    private val isSingleRoleList: () -> Boolean = { getRoles().size == 1 }

    private fun getStepsCount() = items.filterIsInstance<SigningStepItem>().size

    private fun isItemsDraggable() = getRoles().size > 1

    /**
     * Example: 3 roles and 2 steps give true, while 2 roles and 3 steps give false.
     */
    private fun isStepCanBeAdded() = items.filterIsInstance<RoleItem>().size >= getStepsCount()

    /**
     * Removes every stub whose row above is not a step header. It scans the old list and removes
     * from a copy, so indexes stay valid during the loop. It reads items[i - 1], so it relies on
     * index 0 never holding a stub.
     */
    private fun removeStepStubsIfNeeded() {
        val newItems = items.toMutableList()
        for ((i, item) in items.withIndex()) {
            if (item is InvitesStepStubItem && items[i - 1] !is SigningStepItem) {
                newItems.remove(item)
            }
        }
        updateList(newItems)
    }

    /**
     * Returns (subject, message) from the settings item at index 0. The cast throws if index 0
     * holds anything else.
     */
    fun getEmailData() = ((items[0] as InvitesGeneralSettingsItem).emailData.run { Pair(subject, message) })

    fun getRoles() = items.filterIsInstance<RoleItem>()

    /**
     * This method and getValues both return the live list, not a copy, so changes made through
     * them are neither diffed nor notified.
     */
    fun getItems(): List<InvitesListItem> = items

    fun getValues(): MutableList<InvitesListItem> = items

    /**
     * With no roles, the result depends only on the settings item having cc emails, and it is
     * false if index 0 is not a settings item. Otherwise every role needs a fulfiller that is
     * neither blank nor "none".
     */
    fun checkIfAllDataAdded(): Boolean {
        val roleItems = getRoles()
        val filteredRolesWithDefinedEmail = roleItems.filter { it.fulfiller != "none" && (it.fulfiller.isNotBlank()) }
        val ccEmails = items[0] as? InvitesGeneralSettingsItem
        val isCcEmailsContainEmails = ccEmails?.ccEmails?.emails?.isNotEmpty()
        return when {
            roleItems.isEmpty() -> { isCcEmailsContainEmails == true }
            roleItems.size == filteredRolesWithDefinedEmail.size -> true
            else -> false
        }
    }

    /**
     * Checks the last step header only. If it is disabled and at least one role already carries
     * its number, addStepEvent replaces that header with a new step item of the same number, and
     * no stub is added. Throws when there is no step header at all.
     */
    private fun addStepForLastRole() {
        val lastStepNumber = items.filterIsInstance<SigningStepItem>().last()

        if (lastStepNumber.disabled) {
            getRoles().find { it.signingStep == lastStepNumber.stepNumber }?.let {
                addStepEvent(lastStepNumber.stepNumber, items.indexOf(lastStepNumber), false)
            }
        }
    }

    /**
     * Inserts a stub right after each enabled step header that is followed directly by neither a
     * role nor a stub. insertedStubs shifts the target index past the stubs already added to the
     * copy. Example: headers at 2 and 5 that both need stubs get them at 3 and at 5 + 1 + 1 = 7.
     */
    private fun addStepStubsIfNeeded() {
        val newItems = items.toMutableList()
        var insertedStubs = 0
        for ((i, item) in items.dropLast(1).withIndex()) {
            when (item) {
                is SigningStepItem -> {
                    if (items[i + 1] !is RoleItem && items[i + 1] !is InvitesStepStubItem) {
                        val step = items[i] as SigningStepItem
                        if(!step.disabled) newItems.add(i + 1 + insertedStubs++, InvitesStepStubItem(step.stepNumber))
                    }
                }
                else -> continue
            }
        }
        updateList(newItems)
    }

    /**
     * Runs from onDataChanged. If the dragged role now shares its email with another role in its
     * step, a dialog is shown and moveRole sends the role back to its recorded step. moveRole
     * calls onDataChanged, which re-enters here while lastMovedItem is still set, and both calls
     * clear the field.
     */
    private fun checkForDuplicatesAfterMove() {
        val movedItem = lastMovedItem ?: return

        if (isDuplicateEmailInSameStep(movedItem.fulfiller, movedItem.signingStep)) {
            listener.showInfoDialog(R.string.invites_duplicate_emails_dialog_title, R.string.invites_duplicate_emails_dialog_message)
            moveRole(movedItem, initialStepOfLastMovedItem)
        }
        lastMovedItem = null
    }

    /**
     * Returns the number of the last step header located before position. If no header precedes
     * it, the first header's number is used, and 1 when there are no headers. Example: with header
     * 1 at index 1 and header 2 at index 4, position 6 gives 2 and position 3 gives 1.
     */
    private fun getPrevSigningStepNumberToPosition(position: Int): Int {
        val steps = items.filterIsInstance<SigningStepItem>()
        if (steps.isEmpty()) return 1

        val defaultStep = steps[0]
        var prevStep = defaultStep
        for (i in steps) {
            if(items.indexOf(i) < position) prevStep = i
        }
        return prevStep.stepNumber
    }

    /**
     * Returns the step headers whose index is strictly greater than position, with their indexes
     * in the same order, for use by updateStepNumbers.
     */
    private fun getStepsAfterPosition(position: Int): Pair<List<SigningStepItem>, ArrayList<Int>> {
        val subsequentStepIndexes: ArrayList<Int> = arrayListOf()
        val subsequentSteps: MutableList<SigningStepItem> = mutableListOf()

        for ((index, item) in items.withIndex()) {
            when (item) {
                is SigningStepItem -> {
                    if (index > position) {
                        subsequentStepIndexes.add(index)
                        subsequentSteps.add(item)
                    }
                }
            }
        }
        return Pair(subsequentSteps, subsequentStepIndexes)
    }

    /**
     * Type 0 replaces the subject, and any other value replaces the message. Only emailData is
     * copied, and items itself is not changed.
     */
    private fun createGeneralSettingsCopy(text: String, type: Int): NewInvitesEmailDataItem {
        val oldEmailData = (items[0] as InvitesGeneralSettingsItem).emailData
        return if (type == 0) {
            oldEmailData.copy(subject = text)
        } else {
            oldEmailData.copy(message = text)
        }
    }

    /**
     * Appends a header numbered one past the last one at the end of the list; updateList later
     * moves LastInvitesItem behind it. Three conditions must hold: the roles-versus-steps check on
     * the current items (not on the list passed in), a new number no higher than the role count,
     * and an enabled last header. Example: 3 roles with an enabled step 2 add step 3.
     */
    private fun addStepIfNeeded(list: ArrayList<InvitesListItem>) {
        val steps = list.filterIsInstance<SigningStepItem>()
        val newStepNumber = steps.last().stepNumber + 1
        val canAddMoreStep = newStepNumber <= getRoles().size
        val mainStepIsActive = !steps.last().disabled

        if (isStepCanBeAdded() && canAddMoreStep && mainStepIsActive) {
            list.add(SigningStepItem(newStepNumber, true, true))
        }
    }

    /**
     * Used when an email is entered. Returns true when any role in the step already has that
     * email; blank and "none" never count as duplicates.
     */
    private fun hasDuplicateEmailsAfterMove(email: String, step: Int): Boolean {
        if (email.isBlank() || (email == "none")) return false
        items.filterIsInstance<RoleItem>().forEach {
            if (it.fulfiller == email && it.signingStep == step) return true
        }
        return false
    }

    /**
     * This check includes the role itself, so it needs at least two matches in the step.
     */
    private fun isDuplicateEmailInSameStep(email: String, step: Int): Boolean {
        if (email.isBlank() || (email == "none")) return false

        val groupedItems = items.filterIsInstance<RoleItem>().filter { it.signingStep == step }
            .filter { it.fulfiller == email }

        return groupedItems.size > 1
    }

    /**
     * Matches options to roles by role name, and roles with no match keep their options. Items are
     * mutated in place and no row is notified.
     */
    fun updateAdvancedOptions(newOptions: List<AdvancedOptionsRoleItem>) {
        items.filterIsInstance<RoleItem>().onEach { roleItem ->
            newOptions.find { it.roleTitle == roleItem.role.name }?.let { roleItem.optionsData = it }
        }
    }

    fun getAdvancedOptionsRoleItems(): List<AdvancedOptionsRoleItem> =
        items.filterIsInstance<RoleItem>().map { it.optionsData }

    /**
     * The step is reassigned before notifying, using the header found above the role's new index.
     */
    private fun notifyRoleMoved(oldPosition: Int, newPosition: Int) {
        updateRoleSigningStep(newPosition)
        notifyItemMoved(oldPosition, newPosition)
    }

    /**
     * A non-role item at newPosition is left unchanged.
     */
    private fun updateRoleSigningStep(newPosition: Int) {
        (items[newPosition] as? RoleItem)?.let { it.signingStep = getPrevSigningStepNumberToPosition(newPosition) }
    }

    /**
     * Each step works on the list left by the one before. Stale stubs are removed first so
     * addStepStubsIfNeeded does not count them, and the duplicate check runs last so it sees the
     * final step assignment.
     */
    override fun onDataChanged() {
        removeStepStubsIfNeeded()
        addStepStubsIfNeeded()
        addStepForLastRole()
        checkForDuplicatesAfterMove()
    }

    /**
     * Decrements each header in place and refreshes its row. The headers are the same objects held
     * in items.
     */
    private fun updateStepNumbers(
        subsequentSteps: List<SigningStepItem>,
        subsequentStepIndexes: ArrayList<Int>
    ) {
        for ((i, item) in subsequentSteps.withIndex()) {
            item.stepNumber = item.stepNumber - 1
            items[subsequentStepIndexes[i]] = item
            notifyItemChanged(subsequentStepIndexes[i])
        }
    }


    override fun getItemCount() = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Layout ids double as view types, so onCreateViewHolder can inflate directly from viewType.
     * Unknown item classes throw.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is InvitesGeneralSettingsItem -> R.layout.item_invite_signers_general_settings
        is SigningStepItem -> R.layout.item_signing_step_new
        is RoleItem -> R.layout.item_signer_new
        is InvitesEmailDataItem -> R.layout.item_invites_email_data
        is InvitesStepStubItem -> R.layout.item_invites_signing_step_stub
        is LastInvitesItem -> R.layout.item_invite_signers_stub
        else -> throw IllegalArgumentException("Wrong item view type. Check you input data")
    }

    /**
     * The settings holder is also told whether the list has no roles. Role holders are told
     * whether dragging applies, which needs more than one role.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is ContainerViewHolder -> { }
            is GeneralSettingsViewHolder -> holder.bind((item as InvitesGeneralSettingsItem),(items.none { it is RoleItem }))
            is EmailDataViewHolder -> holder.bind(item as InvitesEmailDataItem)
            is NewSigningStepViewHolder -> holder.bind(item as SigningStepItem)
            is NewSigningRoleViewHolder -> holder.bind(item as RoleItem, isItemsDraggable())
            is StepStubViewHolder -> holder.bind(item as InvitesStepStubItem)
            else -> throw IllegalArgumentException("Wrong type. Check holder creation")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_invites_signing_step_stub -> StepStubViewHolder(inflateLayout(parent, viewType), listener)
            R.layout.item_invite_signers_stub -> ContainerViewHolder(inflateLayout(parent, viewType))
            R.layout.item_signer_new -> NewSigningRoleViewHolder(inflateLayout(parent, viewType), dragAndDropCallback, listener)
            R.layout.item_invite_signers_general_settings -> GeneralSettingsViewHolder(inflateLayout(parent, viewType), listener, glide)
            R.layout.item_signing_step_new -> NewSigningStepViewHolder(
                inflateLayout(parent, viewType),
                isSingleRoleList,
                removeStepEvent,
                addStepEvent,
                listener
            )
            else -> throw IllegalArgumentException("No such type. Check implementation of getItemViewType()")
        }
    }

    /**
     * Mutates newItems so LastInvitesItem is last, diffs it against the current list, and installs
     * it before dispatching. That way the adapter already reports the new list while the
     * notifications run.
     */
    private fun updateList(newItems: MutableList<InvitesListItem>) {
        val stubItem = newItems.find {it is LastInvitesItem}
        if(stubItem != null) {
            newItems.remove(stubItem)
            newItems.add(stubItem)
        }
        // The constructor takes the new list first and the old one second.
        val diffCallback = DiffCallback(newItems, items)
        val mDiffResult = DiffUtil.calculateDiff(diffCallback)
        this.items = newItems
        mDiffResult.dispatchUpdatesTo(this)
    }

    /**
     * Replaces the whole list without diffing and appends LastInvitesItem, so a LastInvitesItem
     * already in list would appear twice. onDone runs synchronously after the notification.
     */
    fun updateItems(list: List<InvitesListItem>, onDone: () -> Unit) {
        items = list.toMutableList()
        items.add(LastInvitesItem())
        notifyDataSetChanged()
        onDone()
    }

    /**
     * textType 2 replaces the cc email list. Other values go to createGeneralSettingsCopy, where 0
     * sets the subject and anything else the message. The settings item is replaced by a copy and
     * row 0 is refreshed.
     */
    fun updateGeneralSettings(subject: String, textType: Int, newEmails: List<String>) {
        var newGeneralSettingsItem = items[0] as InvitesGeneralSettingsItem
        if (textType == 2) {
            val newCCEmails = (items[0] as InvitesGeneralSettingsItem).ccEmails.copy(emails = newEmails.toMutableList())
            newGeneralSettingsItem = newGeneralSettingsItem.copy(ccEmails = newCCEmails)
        } else {
            newGeneralSettingsItem = newGeneralSettingsItem.copy(emailData = createGeneralSettingsCopy(subject, textType))
        }
        items[0] = newGeneralSettingsItem
        toEmails = newGeneralSettingsItem.ccEmails.emails.toMutableList()
        notifyItemChanged(0)
    }

    /**
     * A null item is ignored. For a role, a new email that another role in the same step already
     * has is refused with a dialog; otherwise both the fulfiller and the options email are set. Cc
     * items get the email appended to a shared list, and other types throw.
     */
    fun addEmailIntoChipsLayout(email: String, item: InvitesListItem?) {
        if (item != null) {
            val position = items.indexOf(item)
            when (item) {
                is RoleItem -> {
                    val role = items[position] as RoleItem
                    if (role.fulfiller != email && hasDuplicateEmailsAfterMove(email, item.signingStep)) {
                        listener.showInfoDialog(R.string.invites_duplicate_emails_dialog_title, R.string.invites_duplicate_emails_dialog_message)
                    } else {
                        item.fulfiller = email
                        item.optionsData.roleEmail = email
                    }
                }

                is InvitesCCEmailsItem -> {
                    val updatedEmails = addEmailToList(email, item)
                    item.emails = updatedEmails
                }
                else -> {
                    throw IllegalArgumentException("Wrong type of item. Check position")
                }
            }
            items[position] = item
            notifyItemChanged(position)
        }
    }

    /**
     * Chooses a list by title resource: the to-emails title selects toEmails and any other title
     * selects ccEmails. The list itself is returned, so it keeps growing across calls.
     */
    private fun addEmailToList(email: String, item: InvitesCCEmailsItem): MutableList<String> =
        when (item.titleRes) {
            R.string.invites_to_emails_title -> {
                toEmails.add(email)
                toEmails
            }
            else -> {
                ccEmails.add(email)
                ccEmails
            }
        }

    /**
     * Targets 0 and 1 are ignored. Only a call made while lastMovedItem is null records the
     * dragged item, cast to RoleItem, and its step for a later rollback.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        if (toPosition <= 1) return
        if (lastMovedItem == null) {
            val item = items[fromPosition] as RoleItem
            lastMovedItem = item
            initialStepOfLastMovedItem = item.signingStep
        }
        val previousItem = items[toPosition - 1]
        val nextItem = items[toPosition]

        // Moving down swaps the item forward one slot at a time, so moving from 3 to 5 swaps 3-4
        // and then 4-5. A target row holding a stub refuses the move.
        if (fromPosition < toPosition) {
            if (nextItem is InvitesStepStubItem) return
            for (i in fromPosition until toPosition) Collections.swap(items, i, i + 1)
        } else {
            // Moving up is refused whenever the target row is a step header.
            if ((nextItem is SigningStepItem) ||
                (nextItem is SigningStepItem && previousItem is InvitesStepStubItem) ||
                (nextItem is SigningStepItem)) return
            if (fromPosition >= toPosition + 1) {
                for (i in fromPosition downTo toPosition + 1) Collections.swap(items, i, i - 1)
            }
        }
        // The role's step is reassigned from the header that is now above it.
        notifyRoleMoved(fromPosition, toPosition)
    }

    /**
     * Clears at most one repeated email per call. Blank fulfillers are included, so a second blank
     * one counts as a repeat, but clearing it changes nothing.
     */
    private fun clearDuplicateEmailIfExists(stepNumber: Int) {
        //Roles of the given step that have an email set
        val roleGroups = items.filterIsInstance<RoleItem>().filter { it.signingStep == stepNumber }
            .filter { it.fulfiller != "none" }

        //Keep only the first role for each unique email of the step

        val set = mutableSetOf<String>()

        // set.add returns false for an email already seen, so only first occurrences are kept.
        // Example: step 2 roles A x, B y and C x keep A and B, and C is cleared.
        val filtered = roleGroups.filter {
            set.add(it.fulfiller)
        }

        if(filtered.isNotEmpty()) {
            val firstDuplicate = roleGroups.subtract(filtered).firstOrNull { !filtered.contains(it) }

            firstDuplicate?.let {
                val pos = items.indexOf(it)
                // The role is replaced by a copy with an empty fulfiller rather than edited in
                // place.
                items[pos] = firstDuplicate.copy(fulfiller = "")
                notifyItemChanged(pos)
            }
        }
    }

    /**
     * Does nothing if no header has targetStep. Otherwise it moves the role to just below that
     * header and reports the move with to set to the role's final index.
     */
    fun moveRole(roleItem: RoleItem, targetStep: Int) {
        items.filterIsInstance<SigningStepItem>().find { it.stepNumber == targetStep }?.let { step ->
            val from = items.indexOf(roleItem)
            var to = items.indexOf(step)
            // Moving down leaves the role at index to and the header one slot above it.
            if (from < to) {
                for (i in from until to) Collections.swap(items, i, i + 1)
            } else {
                // Example: with the header at 4 and the role at 8, swaps 8-7, 7-6 and 6-5 leave
                // the role at 5, and to becomes 5. A role already at to + 1 is not moved.
                if (from >= to + 2) {
                    for (i in from downTo to + 2) Collections.swap(items, i, i - 1)
                }
                to++
            }
            notifyRoleMoved(from, to)
            // Restores stubs and the trailing step for the new layout, then runs the duplicate
            // check.
            onDataChanged()
        }
    }

    /**
     * Exchanges only role id, role name and roleIndex, so each row keeps its email, step and
     * options. The second lookup by equality runs after the first row has been replaced.
     */
    fun swapRoles(roleItem1: RoleItem, roleItem2: RoleItem) {

        val firstPosition = items.indexOf(roleItem1)

        items[firstPosition] = roleItem1.let {
            it.copy(it.role.copy(id = roleItem2.role.id, name = roleItem2.role.name), roleIndex = roleItem2.roleIndex)
        }

        val secondPosition = items.indexOf(roleItem2)

        items[secondPosition] = roleItem2.let {
            it.copy(it.role.copy(id = roleItem1.role.id, name = roleItem1.role.name), roleIndex = roleItem1.roleIndex)
        }

        notifyDataSetChanged()
    }

    /**
     * The copy shares item objects with items, so step numbers changed here also change in the
     * current list.
     */
    private fun removeStep(step: SigningStepItem, stepPosition: Int): MutableList<InvitesListItem> {
        val newItems = ArrayList(items)
        Collections.copy(newItems, items)
        newItems.removeAt(stepPosition)
        // The stub is removed before the renumbering loop while stubs still carry their old
        // numbers. The match is therefore the removed step's own stub, not the next step's.
        newItems.removeSubItems(step)
        // Every role and stub after the removed header drops by one, so roles of the removed step
        // join the previous step. Example: removing step 2 turns its role's 2 into 1 and a step-3
        // role into 2.
        for (i in stepPosition until newItems.size) {
            when (val item = newItems[i]) {
                is RoleItem -> item.signingStep = item.signingStep - 1
                is InvitesStepStubItem -> item.step = item.step - 1
            }
        }
        addStepIfNeeded(newItems)
        return newItems
    }

    private fun MutableList<InvitesListItem>.removeSubItems(removeStepItem: SigningStepItem): MutableList<InvitesListItem> {
        val stepStub = filterIsInstance<InvitesStepStubItem>().find { it.step == removeStepItem.stepNumber }
        stepStub?.let { this.remove(it) }
        return this
    }

    /**
     * The clicked row becomes a new step item with newStepNumber. A stub, when requested, is
     * appended at the end, and addStepIfNeeded may append one more header.
     */
    private fun addStep(clickedItemIndex: Int, newStepNumber: Int, addNewStepItem: Boolean): ArrayList<InvitesListItem> {
        val listWithNewStep = ArrayList(items)
        listWithNewStep[clickedItemIndex] = SigningStepItem(newStepNumber, true)
        if (addNewStepItem) listWithNewStep.add(InvitesStepStubItem(newStepNumber))
        addStepIfNeeded(listWithNewStep)
        return listWithNewStep
    }

    inner class DiffCallback(
        private val newItems: List<InvitesListItem>,
        private val oldItems: List<InvitesListItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        /**
         * Headers match on step number and roles on signing step, so any two roles of one step
         * count as the same item. Preview and email data items match any item of their own type.
         * All other items, including settings, stubs and LastInvitesItem, never match and are
         * reported as removed and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return when {
                oldItems[oldItemPosition] is SigningStepItem && newItems[newItemPosition] is SigningStepItem -> (oldItems[oldItemPosition] as SigningStepItem).stepNumber == (newItems[newItemPosition] as SigningStepItem).stepNumber
                oldItems[oldItemPosition] is RoleItem && newItems[newItemPosition] is RoleItem -> (oldItems[oldItemPosition] as RoleItem).signingStep == (newItems[newItemPosition] as RoleItem).signingStep
                oldItems[oldItemPosition] is InvitesDocumentPreviewItem && newItems[newItemPosition] is InvitesDocumentPreviewItem -> true
                oldItems[oldItemPosition] is InvitesEmailDataItem && newItems[newItemPosition] is InvitesEmailDataItem -> true
                else -> false
            }
        }

        /**
         * Contents are compared with equals.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
