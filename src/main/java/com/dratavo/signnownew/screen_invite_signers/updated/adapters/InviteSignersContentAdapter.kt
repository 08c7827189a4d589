/*
 * Keeps the rows of the invite signers list in one mutable list and builds a view holder for each
 * row kind, using the layout id as the view type. The list is sorted by the rows' own ordering
 * when it is replaced, when a step or a step CC row is added, and when a step is removed. View
 * holders write typed text back into the row objects through the lambdas given here, so the
 * getters read the current e-mails, roles and options straight from the rows. A drag only reorders
 * rows; onDataChanged then gives each role the step of the nearest header above it.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.glide.AppRequestManager
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders.AdvancedOptionViewHolder
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders.CCEmailViewHolder
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders.CCEmailsViewHolder
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders.EmailDataViewHolder
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders.SigningRoleViewHolder
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders.SigningStepViewHolder
import com.dratavo.signnownew.screen_invite_signers.updated.data.InviteSignersItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.AdvancedOptionsItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.CCEmailItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesCCEmailsItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesEmailDataItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.SigningStepItem
import com.dratavo.signnownew.view.diff.ListChangeListener
import com.signnow.android.appliance.R

/**
 * Rows of the (original) invite signers screen: signing steps with their roles, the CC e-mails of
 * a step, the "to" and CC e-mail chips, the advanced options and the e-mail subject and message.
 * The screen ([context]) hears the row clicks; roles can be dragged between steps.
 */
class InviteSignersContentAdapter(
    private val context: Context,
    private val onStartDragCallback: (RecyclerView.ViewHolder) -> Unit,
    private val emailFieldFocusListener: (Boolean, InviteSignersItem?) -> Unit,
    private val filterListener: ((String, View?) -> Unit)?,
    private val appRequestManager: AppRequestManager,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListChangeListener {

    /**
     * The context must implement InviteSignersOnContentItemClickListener, or building the adapter
     * throws ClassCastException.
     */
    private val listener = context as InviteSignersOnContentItemClickListener
    private val items = mutableListOf<InviteSignersItem>()

    /**
     * Replaces all rows at once in sorted order, refreshes the whole list, and only then runs
     * onUpdated.
     */
    fun updateItems(newItems: List<InviteSignersItem>, onUpdated: () -> Unit) {
        items.clear()
        items.addAll(newItems.sorted())
        notifyDataSetChanged()
        onUpdated()
    }

    /**
     * Returns a copy, so later edits to the adapter's list don't change it.
     */
    fun getSigners(): List<InviteSignersItem> = items.toList()

    fun getRoles(): List<RoleItem> = items.filterIsInstance<RoleItem>()

    /** The CC e-mails of single steps. */
    fun getSendOptions(): List<CCEmailItem> = items.filterIsInstance<CCEmailItem>()

    /** The signers of a document without roles (the "to" chips). */
    fun getEmails(): List<String> = emailChips().filter { isToEmails(it) }.flatMap { it.emails }

    /**
     * The CC chips are every chip row whose title is not the "to" title.
     */
    fun getCcEmails(): List<String> = emailChips().filterNot { isToEmails(it) }.flatMap { it.emails }

    /**
     * Gives one entry per role, in list order.
     */
    fun getAdvancedOptions(): List<AdvancedOptionsRoleItem> = getRoles().map { it.optionsData }

    /**
     * Each role takes the first option whose roleTitle equals its role's name. A role with no
     * match keeps the options it had.
     */
    fun setAdvancedOptions(options: ArrayList<AdvancedOptionsRoleItem>) {
        getRoles().forEach { role ->
            options.firstOrNull { it.roleTitle == role.role.name }?.let { role.optionsData = it }
        }
        notifyDataSetChanged()
    }

    /** Puts [email] (picked or suggested) into the e-mail field of [item]. */
    fun addEmail(email: String, item: InviteSignersItem?) {
        // Roles and single CC rows have their e-mail replaced, while chip rows have it appended.
        // Any other row is ignored and nothing is refreshed.
        when (item) {
            is RoleItem -> item.fulfiller = email
            is CCEmailItem -> item.email = email
            is InvitesCCEmailsItem -> item.emails.add(email)
            else -> return
        }
        notifyItemChanged(items.indexOf(item))
    }

    /** Adds a CC e-mail row to the step at [position] (the step settings of the bottom menu). */
    fun setStepPosition(position: Int) {
        // A position that is not a step header does nothing.
        val step = (items.getOrNull(position) as? SigningStepItem)?.stepNumber ?: return
        // The new row goes at the end, and the sort then moves it into place by the rows'
        // ordering.
        items.add(CCEmailItem(step))
        items.sort()
        notifyDataSetChanged()
    }

    private fun emailChips() = items.filterIsInstance<InvitesCCEmailsItem>()

    /**
     * Tells the "to" chip from the CC chip by its title resource, which is the title buildItems
     * gives the "to" chip.
     */
    private fun isToEmails(item: InvitesCCEmailsItem) = item.titleRes == R.string.invites_to_emails_title

    /**
     * Roles are draggable only when there are at least two steps to move between.
     */
    private fun isItemsDraggable() = items.filterIsInstance<SigningStepItem>().size > 1

    override fun getItemCount(): Int = items.size

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can inflate it directly; any
     * other row type throws.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is RoleItem -> R.layout.item_signing_role
        is SigningStepItem -> R.layout.item_signing_step
        is CCEmailItem -> R.layout.item_cc_email
        is InvitesCCEmailsItem -> R.layout.item_cc_chip
        is AdvancedOptionsItem -> R.layout.item_signing_roles_options
        is InvitesEmailDataItem -> R.layout.item_email_data
        else -> throw IllegalArgumentException("Wrong item view type. Check you input data")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            // Because of getOrNull, a write from a position no longer in the list has no effect.
            R.layout.item_signing_role -> SigningRoleViewHolder(
                view,
                onStartDragCallback,
                { position, email -> (items.getOrNull(position) as? RoleItem)?.fulfiller = email },
                emailFieldFocusListener,
                { text, anchor -> filterListener?.invoke(text, anchor) }
            )
            R.layout.item_signing_step -> SigningStepViewHolder(view, ::removeStep, listener)
            R.layout.item_cc_email -> CCEmailViewHolder(
                view,
                ::removeItem,
                { position, value, _ -> (items.getOrNull(position) as? CCEmailItem)?.name = value },
                emailFieldFocusListener,
                filterListener
            )
            // The flag picks either the "to" chip or the CC chip, and that chip's e-mail list is
            // replaced by the typed one.
            R.layout.item_cc_chip -> CCEmailsViewHolder(
                view,
                emailFieldFocusListener,
                { emails, toEmails ->
                    emailChips().firstOrNull { isToEmails(it) == toEmails }?.emails = emails
                },
                filterListener
            )
            // Adding a step is wired to the advanced options row.
            R.layout.item_signing_roles_options -> AdvancedOptionViewHolder(view, ::addStep, listener)
            R.layout.item_email_data -> EmailDataViewHolder(view)
            else -> throw IllegalArgumentException("No such type. Check implementation of getItemViewType()")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The casts hold because getItemViewType picks the holder from the same row type.
        when (holder) {
            is SigningRoleViewHolder -> holder.bind(item as RoleItem, isItemsDraggable())
            is SigningStepViewHolder -> holder.bind(item as SigningStepItem)
            is CCEmailViewHolder -> holder.bind(item as CCEmailItem)
            is CCEmailsViewHolder -> holder.bind(item as InvitesCCEmailsItem)
            is AdvancedOptionViewHolder -> holder.bind(item as AdvancedOptionsItem, getRoles().isNotEmpty())
            is EmailDataViewHolder -> holder.bind(item as InvitesEmailDataItem)
        }
    }

    private fun addStep() {
        // The next step number is one above the highest present, or 1 when there are none; with
        // steps 1 and 2 the new step is 3.
        val nextStep = (items.filterIsInstance<SigningStepItem>().maxOfOrNull { it.stepNumber } ?: 0) + 1
        items.add(SigningStepItem(nextStep, true))
        items.sort()
        notifyDataSetChanged()
    }

    /** Removes the step at [position]; its roles move to the step before it. */
    private fun removeStep(position: Int) {
        // For example, removing step 3 moves its roles to step 2 and drops the CC rows of step 3.
        val step = (items.getOrNull(position) as? SigningStepItem)?.stepNumber ?: return
        items.removeAt(position)
        items.filterIsInstance<RoleItem>().filter { it.signingStep == step }.forEach { it.signingStep = step - 1 }
        items.removeAll { it is CCEmailItem && it.step == step }
        items.sort()
        notifyDataSetChanged()
    }

    private fun removeItem(position: Int) {
        // Positions outside the list are ignored.
        if (position in items.indices) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // Moves one row only; the roles' steps are set afterwards by onDataChanged.
        items.add(toPosition, items.removeAt(fromPosition))
        notifyItemMoved(fromPosition, toPosition)
    }

    /** After a drag each role belongs to the step whose header is above it. */
    override fun onDataChanged() {
        // Starts at 1, so roles above the first header belong to step 1. Example: rows Step 1, A,
        // Step 2, B, with B dragged above Step 2, become Step 1, A, B, Step 2, so B becomes step
        // 1.
        var step = 1
        items.forEach { item ->
            when (item) {
                is SigningStepItem -> step = item.stepNumber
                is RoleItem -> item.signingStep = step
            }
        }
    }
}
