/*
 * Lists three fixed options for one invite action and reports the tapped option's string resource
 * id together with that action. ManageInviteBottomMenuLayout.show calls setAction before it
 * expands the sheet.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details.manage_invite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.network.body.Action
import com.signnow.android.appliance.R

/**
 * The options of [ManageInviteBottomMenuLayout] for the action it was opened with; a tap hands the
 * option's title and the action to [onOptionClick].
 */
class DocumentGroupManageInviteAdapter(
    private val onOptionClick: (Int, Action) -> Unit
) : RecyclerView.Adapter<DocumentGroupManageInviteAdapter.OptionViewHolder>(),
    ManageInviteBottomMenuLayout.ActionMenuAdapter {

    /**
     * Row order follows this list, and the callback receives the resource id, so callers tell the
     * options apart by it.
     */
    private val options = listOf(R.string.replace_signer, R.string.change_expiration, R.string.resend_invite)
    private var action: Action? = null

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun setAction(action: Action) {
        this.action = action
    }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val titleRes = options[position]
        holder.itemView.findViewById<TextView>(android.R.id.text1).setText(titleRes)
        // action is read when the row is tapped, not when it is bound, so rows need no rebind
        // after setAction; before the first setAction a tap does nothing.
        holder.itemView.setOnClickListener { action?.let { onOptionClick(titleRes, it) } }
    }
}
