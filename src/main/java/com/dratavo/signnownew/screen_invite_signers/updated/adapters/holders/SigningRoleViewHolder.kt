/*
 * Binds one signing role row. It builds the title from the role name, and the chip view either
 * shows the current fulfiller or has its input reset. The chip's focus, email-update and
 * letter-added events are forwarded to the constructor lambdas. Touching the drag handle hands
 * this holder to the drag callback.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_invite_signers.updated.data.InviteSignersItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.dratavo.signnownew.utils.helpers.getFormattedString
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.view.SingleChipView
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_signing_role.*

internal class SigningRoleViewHolder(
    override val containerView: View,
    private val dragAndDropCallback: (RecyclerView.ViewHolder) -> Unit,
    private val updateEmailEvent: (Int, String) -> Unit,
    private val emailFieldFocusListener: (Boolean, InviteSignersItem) -> Unit,
    private val emailStartAddingListener: (String, View) -> Unit
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    internal fun bind(item: RoleItem, isDraggable: Boolean) {
        tv_item_signing_role.text = getFormattedString(R.string.invites_signer_template, item.role.name)
        // "none" and blank fulfillers both count as unassigned and reset the chip, so a fulfiller
        // of "none" gives an empty input rather than a chip reading "none".
        if (item.fulfiller != "none" && !item.fulfiller.isBlank()) {
            chip_item_signing_role.setChipText(item.fulfiller)
        } else {
            chip_item_signing_role.resetInput()
        }

        // Listeners are set again on every bind, so they refer to the item currently shown by this
        // recycled holder.
        chip_item_signing_role.setFocusChangeListener {
            emailFieldFocusListener(it, item)
        }
        chip_item_signing_role.setEmailUpdaterListener {
            // adapterPosition is read when the update fires, not at bind, so a row moved by
            // dragging reports its current position.
            updateEmailEvent(adapterPosition, it)
        }
        iv_item_signing_role_drag.apply {
            if (isDraggable) {
                show()
            } else {
                hide()
            }

            // Returning true consumes every touch on the handle, and only ACTION_DOWN starts the
            // drag. The listener is attached even when the handle is hidden.
            setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    dragAndDropCallback(this@SigningRoleViewHolder)
                }
                true
            }
        }
        chip_item_signing_role
            ?.setOnLetterAddedListener(emailStartAddingListener)
        containerView.run {
            // remove the item's outline
            outlineProvider = null
        }
    }
}
