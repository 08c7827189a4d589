/*
 * Binds a titled chip group of email addresses, used for either the To list or the CC list, and
 * reports the whole changed list upward. bind works out which list this is by comparing the item's
 * title resource with the To title. That flag is read only when a change arrives, so each change
 * is tagged with the list that was last bound to this holder.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_invite_signers.updated.data.InviteSignersItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesCCEmailsItem
import com.dratavo.signnownew.view.SnChipGroup
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_cc_chip.view.*

class CCEmailsViewHolder(
    override val containerView: View,
    private val emailFieldFocusListener: (Boolean, InviteSignersItem?) -> Unit,
    private val emailsChangeListener: (MutableList<String>, Boolean) -> Unit,
    private val startAddingEmailListener: ((String, View?) -> Unit)?
) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    private var isToEmails: Boolean = false
    private val chipGroup: SnChipGroup = itemView.scg_item_cc_chip_emails
    private val title: TextView = itemView.tv_item_cc_chip_title
    private val emailsChangeHandler: ((MutableList<String>) -> Unit) = {
        emailsChangeListener.invoke(it, isToEmails)
    }

    fun bind(item: InvitesCCEmailsItem) {
        // Any other title resource counts as the CC list, so isToEmails is false for it.
        isToEmails = item.titleRes == R.string.invites_to_emails_title
        title.setText(containerView.context.getString(item.titleRes))
        chipGroup.setOnInputStartedListener(startAddingEmailListener)
        // The group's data is copied with toMutableList, so the listener gets its own mutable
        // list.
        chipGroup.onDataChangeListener = { emailsChangeHandler(it.toMutableList()) }
        chipGroup.setInputFieldHint(item.hintRes)
        chipGroup.attachInputFocusChangeCallback(item, emailFieldFocusListener)
        // Set with an empty list too, so a recycled holder drops the chips of an earlier item.
        chipGroup.setChips(item.emails)
    }
}
