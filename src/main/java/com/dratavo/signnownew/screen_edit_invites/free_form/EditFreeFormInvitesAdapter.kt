/*
 * Shows free form invites, one row per signer email, and passes resend and uninvite taps to the
 * handler. setItems replaces the list and redraws every row.
 */
package com.dratavo.signnownew.screen_edit_invites.free_form

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.signnow.android.appliance.R

/** Rows of the free form invites list: the signer's email, resend and uninvite. */
class EditFreeFormInvitesAdapter(
    private val handler: FreeFormEditInvitesActionHandler
) : RecyclerView.Adapter<EditFreeFormInvitesAdapter.InviteViewHolder>() {

    private val items = mutableListOf<FreeFormInviteItem>()

    class InviteViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setItems(newItems: List<FreeFormInviteItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteViewHolder =
        InviteViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_free_form_invite, parent, false))

    override fun onBindViewHolder(holder: InviteViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_item_edit_invite_email).text = item.signerEmail
        // The position is read when the row is tapped, not when it is bound, so it follows later
        // moves of the row. RecyclerView gives NO_POSITION (-1) for a row that is being removed.
        view.findViewById<View>(R.id.resend_invite_button).setOnClickListener {
            handler.onResendClick(holder.adapterPosition)
        }
        view.findViewById<View>(R.id.btn_free_form_uninvite).setOnClickListener {
            // The email comes from the item bound to this row, while the position is the current
            // one.
            handler.onUnInviteClick(holder.adapterPosition, item.signerEmail)
        }
    }
}
