/*
 * Backs a list of role settings cards plus one on-completion radio block, each entry pairing its
 * data with an expanded flag. The screen loads entries through setRoles, sends edits through the
 * update methods, and reads the final state back through getRoleSettings and
 * getOnCompleteSettings. Each update method replaces a role item with a changed copy and redraws
 * that row. onBindViewHolder fills each row and wires its callbacks: some forward to the listener,
 * others write straight into the data objects the screen handed in.
 */
package com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsData
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsOnCompletionItem
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.signnow.android.appliance.R

@Suppress("NestedBlockDepth")
internal class RoleEditAdapter(
    private val clickListener: RoleSettingsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class RoleSettingsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holds the rows in display order; positions passed to the update methods and to the listener
     * index into this list.
     */
    private val dataset = mutableListOf<RoleSettingsAdapterItem>()


    fun getRoleSettings(): List<AdvancedOptionsRoleItem> {
        /**
         * Keeps only role entries, in list order, and drops the completion entry.
         */
        return dataset.map { it.data }.filterIsInstance<AdvancedOptionsRoleItem>()
    }

    fun getOnCompleteSettings(): AdvancedOptionsOnCompletionItem? {
        // Returns the first completion entry, or null when the list has none.
        return dataset.map { it.data }
            .filterIsInstance<AdvancedOptionsOnCompletionItem>().firstOrNull()
    }
    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun getItemViewType(position: Int): Int {
        // Completion data maps to 8 and role data to 9; any other data type throws, so setRoles
        // must only receive these two kinds.
        return when (dataset[position].data) {
            is AdvancedOptionsOnCompletionItem -> ROLE_ON_COMPLETE_SETTINGS_ITEM
            is AdvancedOptionsRoleItem -> ROLE_SETTINGS_ITEM
            else -> error("undefined view type")
        }
    }

    class RoleOnCompleteViewHolder(view: View) : RecyclerView.ViewHolder(view)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ROLE_ON_COMPLETE_SETTINGS_ITEM
            -> RoleOnCompleteViewHolder(parent.inflateLayout(R.layout.item_role_on_compleate_settings))
            ROLE_SETTINGS_ITEM ->
                RoleSettingsViewHolder(parent.inflateLayout(R.layout.item_role_settings))
            else -> {
                error("no suitable view type")
            }
        }
    }

    /**
     * Only stores the value; rows pick it up on their next bind, as nothing is redrawn here.
     */
    fun setShowAccessBy(value: Boolean) {
        showAccessBy = value
    }

    private var showAccessBy = true

    /**
     * Setting expiry to 10 days gives reminderDaysMax 9; a stored reminderDays of 12 is at or
     * above 10, so it is pulled down to 9, while a reminder of 5 stays as it is.
     */
    fun updateInvitationExpireDate(position: Int, days: Int) {
        val item = getRoleItem(position)
        dataset[position].data = item?.copy(expireDays = days, reminderDaysMax = days.minus(1))
        getRoleItem(position)?.let {
            if (it.expireDays <= it.reminderDays) {
                dataset[position].data = getRoleItem(position)?.copy(reminderDays = it.reminderDaysMax)
            }
        }
        notifyItemChanged(position)
    }

    fun setRoles(list: List<AdvancedOptionsData>) {
        dataset.clear()
        // Every entry starts collapsed except the first; an empty list throws, because it[0] is
        // read without a check.
        dataset.addAll(list.map { RoleSettingsAdapterItem(it, false) }.also { it[0].expanded = true })
    }

    fun updateEmailBody(position: Int, newMessage: String) {
        val item = getRoleItem(position)
        dataset[position].data = item?.copy(message = newMessage)
        notifyItemChanged(position)
    }

    fun updateReminder(position: Int, days: Int) {
        val item = getRoleItem(position)
        dataset[position].data = item?.copy(reminderDays = days)
        notifyItemChanged(position)
    }

    /**
     * Returns null when the row holds the completion entry.
     */
    private fun getRoleItem(position: Int): AdvancedOptionsRoleItem? {
        return dataset[position].data as? AdvancedOptionsRoleItem
    }

    fun updateAuthMethod(position: Int, methodValue: AdvancedOptionsRoleItem.AuthenticationType) {
        val item = getRoleItem(position)
        // Switching the method also clears any typed password, so a value entered for one method
        // does not carry over to another.
        dataset[position].data = item?.copy(authMethod = methodValue, passInput = "")
        notifyItemChanged(position)
    }

    fun updateSubject(position: Int, newSubject: String) {
        val item = getRoleItem(position)
        dataset[position].data = item?.copy(subject = newSubject)
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoleSettingsViewHolder) {
            // The lambdas below capture this bind-time position and this roleItem;
            // getRoleItem(position) re-reads the current entry when called, while roleItem stays
            // as it was at bind.
            val roleItem = getRoleItem(position)
        
val view = holder.itemView.findViewById<SnRoleSettingsView>(R.id.srsv)
        view.apply {
setExpanded(dataset[position].expanded)
setIndexToDefineColor(position)
// Fallbacks apply only when no role item is at this position: title none, 30 days expiry, no
// reminder, no authentication.
setRoleTitle(roleItem?.roleTitle ?: "none")
setAllowForwarding(roleItem?.forwardingEnabled ?: false)
setDeclineOnSignature(roleItem?.declineEnabled ?: false)
setAuthMethod(roleItem?.authMethod ?: AdvancedOptionsRoleItem.AuthenticationType.NONE)
setInvitaionExpiresIn(roleItem?.expireDays ?: 30)
setReminderIn(roleItem?.reminderDays ?: 0)
setSubject(roleItem?.subject.orEmpty())
setMessageBody(roleItem?.message.orEmpty())
setAuthPassword(roleItem?.passInput.orEmpty())
setShowAccessBy(this@RoleEditAdapter.showAccessBy)
            // Collapses the currently expanded role and toggles the clicked one
            setItemClickCallback {
                val index = dataset.find { it.expanded }?.let { item -> dataset.indexOf(item) }
                // Another expanded entry is collapsed first; the clicked entry is always toggled.
                if (index != null && index != position) {
                    dataset[index] = dataset[index].copy(expanded = false)
                    notifyItemChanged(index)
                }
                dataset[position] = dataset[position].copy(expanded = dataset[position].expanded.not())
                notifyItemChanged(position)
            }

            setAuthMethodChangedCallback {
                clickListener.onAuthMethodChanged(position, it.name)
            }
            setAuthPasswordInputCallback {
                clickListener.onPassInputChanged(position, it)
            }
            // Set in place, so the screen's own role item (which it hands back) has them.
            setAllowForwardingCallback {
                    getRoleItem(position)?.forwardingEnabled = it
                    if (it) {
                        getRoleItem(position)?.passInput = ""
                    }

            }
            setDeclineOnSignaturesCallback {
                    getRoleItem(position)?.declineEnabled = it
            }

            setInvitaionExpiresInCallback{
                clickListener.onItemExpanded(position)
            }
            setReminderInCallback {
                // Sends the bind-time expiry minus one, so 30 days sends 29 and a missing item
                // sends 0.
                clickListener.onExpireDaysChanged(position, (roleItem?.expireDays ?: 1).minus(1))
            }
            setSubjectClickCallback {
                clickListener.onSubjectClicked(position, getRoleItem(position)?.subject.orEmpty())
            }
            setEmailBodyClickCallback {
                clickListener.onMessageClicked(position, getRoleItem(position)?.message.orEmpty())
            }
        }
        }

        if (holder is RoleOnCompleteViewHolder) {
            val view = holder.itemView
            val item = getOnCompleteRadioItem(position)
            // Unchecks the group before the stored option is checked again below.
            view.findViewById<RadioGroup>(R.id.rg_on_completion).clearCheck()

            // An empty option string selects the document-and-attachments-to-all-parties button;
            // any unrecognised string throws.
            var checkedRadioId = when (item.completionOption) {
                "no_document_file_attachments" ->
                    R.id.rb_email_only_doc_to_all_parties

                "" ->
                    R.id.rb_email_doc_and_attachments_to_all_parties

                "document_attachment_only_for_signer" ->
                    R.id.rb_email_doc_and_any_attachments_only_to_signers

                "no_document_attachment" ->
                    R.id.rb_do_not_email_doc_or_any_attachments
                else -> {
                    error("Undefined radio item in On Completion block")
                }
            }
            // The selected button is shown bold; the listener below moves the bold style when the
            // choice changes.
            view.findViewById<RadioButton>(checkedRadioId).setTypeface(Typeface.DEFAULT_BOLD)


            view.findViewById<RadioGroup>(R.id.rg_on_completion).check(checkedRadioId)

            view.findViewById<RadioGroup>(R.id.rg_on_completion)
                .setOnCheckedChangeListener { _, checkedId ->
                    view.findViewById<RadioButton>(checkedId)?.typeface = Typeface.DEFAULT_BOLD
                    view.findViewById<RadioButton>(checkedRadioId)?.typeface = Typeface.DEFAULT
                    // Remembers the new choice so the next change can reset its typeface.
                    checkedRadioId = checkedId
                    val radioButtonName =
                        view.findViewById<RadioButton>(checkedId)?.text
                    // Matches by the button's visible text, so a label that matches no option
                    // leaves the stored option unchanged.
                    val option =
                        AdvancedOptionsOnCompletionItem.options.find {
                            it.displayedValue == radioButtonName
                        }
                    // Set in place, so the screen's own completion item (which it hands back) has it.
                    option?.let { getOnCompleteRadioItem(position).completionOption = it.key }
                }
        }
    }

    /**
     * Casts without a check, so it throws if the row does not hold a completion entry.
     */
    private fun getOnCompleteRadioItem(position: Int) =
        dataset[position].data as AdvancedOptionsOnCompletionItem

    companion object {
        /**
         * The two view type ids only need to differ from each other, since each selects its own
         * layout and holder in onCreateViewHolder.
         */
        private const val ROLE_SETTINGS_ITEM = 9
        private const val ROLE_ON_COMPLETE_SETTINGS_ITEM = 8
    }
}
