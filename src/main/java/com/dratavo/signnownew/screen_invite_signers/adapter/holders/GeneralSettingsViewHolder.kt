package com.dratavo.signnownew.screen_invite_signers.adapter.holders

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.glide.AppRequestManager
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.InviteSignersOnContentItemClickListener
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesGeneralSettingsItem
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer

/**
 * Head row of the new invite signers list: the document's name and owner, the button that opens
 * the document to add fields (or, once it has signers, to edit them), and the invite's e-mails,
 * subject and message, each opening its input screen. The row's views are built
 * here inside the item layout's frame; the document thumbnail is not shown, so [glide] loads nothing.
 */
internal class GeneralSettingsViewHolder(
    override val containerView: View,
    private val listener: InviteSignersOnContentItemClickListener,
    private val glide: AppRequestManager
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    private val documentName = TextView(containerView.context)
    private val ownerEmail = TextView(containerView.context)
    private val fieldsButton = TextView(containerView.context)
    private val emails = TextView(containerView.context)
    private val subject = TextView(containerView.context)
    private val message = TextView(containerView.context)

    init {
        val column = LinearLayout(containerView.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(documentName)
            addView(ownerEmail)
            addView(fieldsButton)
            addView(emails)
            addView(subject)
            addView(message)
        }
        (containerView as ViewGroup).addView(column)
        fieldsButton.setOnClickListener { listener.onAddOrEditFieldsClick() }
    }

    fun bind(item: InvitesGeneralSettingsItem, hasNoRoles: Boolean) {
        documentName.text = item.documentName
        ownerEmail.text = item.documentOwnerEmail
        fieldsButton.setText(
            if (hasNoRoles) R.string.invite_signers_add_fields_or_text else R.string.invite_signers_edit_fields
        )
        val context = containerView.context
        // Without roles these e-mails are the signers ("To"); with roles they get a copy (CC).
        emails.text = item.ccEmails.emails.joinToString().ifEmpty {
            context.getString(if (hasNoRoles) R.string.invites_to_emails_title else item.ccEmails.hintRes)
        }
        emails.setOnClickListener { listener.onChipGroupClick(item.ccEmails.emails) }
        val data = item.emailData
        subject.text = data.subject.orEmpty().ifEmpty { context.getString(data.subjectHint) }
        subject.setOnClickListener {
            listener.onTextItemClick(data.subjectHint, context.getString(data.subjectHint), data.subject.orEmpty(), 0)
        }
        message.text = data.message.orEmpty().ifEmpty { context.getString(data.messageHint) }
        message.setOnClickListener {
            listener.onTextItemClick(data.messageHint, context.getString(data.messageHint), data.message.orEmpty(), 1)
        }
    }
}
