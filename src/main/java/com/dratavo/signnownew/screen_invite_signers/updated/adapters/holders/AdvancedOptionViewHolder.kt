/*
 * Binds the row that opens role settings and adds a signing step: the icon click goes to the
 * shared content listener, and the add-step text calls the lambda passed in at construction.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.InviteSignersOnContentItemClickListener
import com.dratavo.signnownew.screen_invite_signers.updated.items.AdvancedOptionsItem
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_signing_roles_options.*

class AdvancedOptionViewHolder(override val containerView: View,
                               val addStepClick: () -> Unit,
                               private val listener: InviteSignersOnContentItemClickListener) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: AdvancedOptionsItem, isStepCanBeAdded: Boolean) {
        // Only the enabled state of the add-step text depends on the caller's flag; its click
        // listener is still set below on every bind.
        tv_item_signing_roles_options_add_step.isEnabled = isStepCanBeAdded
        iv_item_signing_roles_options.setOnClickListener {
            listener.onRoleSettingsClicked()
        }
        tv_item_signing_roles_options_add_step.setOnClickListener {
            addStepClick.invoke()
        }
    }
}
