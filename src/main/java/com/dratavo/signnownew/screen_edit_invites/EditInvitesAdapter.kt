/*
 * Binds role invites into list rows and passes taps to the listener. setItems replaces the whole
 * list and the owner's email together and redraws every row. Each bind compares that owner email
 * with userEmail to decide whether the owner actions show and work. It also compares the row's
 * email with userEmail to show the decline icon.
 */
package com.dratavo.signnownew.screen_edit_invites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_edit_invites.replace_signer.EditInvitesItem
import com.signnow.android.appliance.R

/**
 * Rows of the edit invites list. The owner of the document may resend, replace and change the
 * expiration of an invite; the signer [userEmail] may decline their own.
 */
internal class EditInvitesAdapter(
    private val userEmail: String,
    private val listener: EditInvitesEventListener
) : RecyclerView.Adapter<EditInvitesAdapter.InviteViewHolder>() {

    private val items = mutableListOf<EditInvitesItem>()
    private var ownerEmail = ""

    class InviteViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setItems(newItems: List<EditInvitesItem>, ownerEmail: String) {
        this.ownerEmail = ownerEmail
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteViewHolder =
        InviteViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_edit_invite, parent, false))

    override fun onBindViewHolder(holder: InviteViewHolder, position: Int) {
        // Only RoleInviteItem entries are filled in. For any other item the method returns before
        // touching the row.
        val item = items[position] as? RoleInviteItem ?: return
        val view = holder.itemView
        // Depends only on the two emails, so it is the same for every row of one setItems call.
        val isOwner = ownerEmail == userEmail
        view.findViewById<TextView>(R.id.tv_edit_invites_role_title).text = item.role
        view.findViewById<TextView>(R.id.tv_item_edit_invite_email).text = item.email
        view.findViewById<TextView>(R.id.tv_item_edit_invite_info).text = item.status

        view.findViewById<View>(R.id.ll_item_edit_invite_actions_block).visibility =
            if (isOwner) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.resend_invite_button).setOnClickListener { listener.onResendInviteEvent(item) }
        view.findViewById<View>(R.id.replace_signer_button).setOnClickListener { listener.onReplaceSignerEvent(item) }
        // The listener is set for every user, but only the owner's tap asks for an expiration
        // change. Other users' taps do nothing.
        view.findViewById<View>(R.id.tv_item_edit_invite_info).setOnClickListener {
            if (isOwner) listener.onChangeExpirationDateEvent(item)
        }

        val decline = view.findViewById<View>(R.id.iv_item_edit_invite_decline)
        // Shown only on rows whose email equals userEmail.
        decline.visibility = if (item.email == userEmail) View.VISIBLE else View.GONE
        decline.setOnClickListener { listener.onDeclineInviteEvent(item) }
    }
}
