/*
 * Binds one signing role to a row of the invite signers list. The row shows the role's fulfiller,
 * or a hint naming the role when there is none. Taps on the text open e-mail input through the
 * content click listener, with the row's adapter position. A press on the drag handle passes this
 * holder to the drag-and-drop callback. The letter icon is tinted with a colour chosen by the
 * role's index.
 */
package com.dratavo.signnownew.screen_invite_signers.adapter.holders

import android.graphics.PorterDuff
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dratavo.signnownew.screen_invite_signers.updated.adapters.InviteSignersOnContentItemClickListener
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.dratavo.signnownew.utils.RoleColorProvider
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show2
import com.signnow.android.appliance.R

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_signer.*

class NewSigningRoleViewHolder constructor(
        override val containerView: View,
        private val dragAndDropCallback: (viewHolder: RecyclerView.ViewHolder) -> Unit,
        private val contentClickListener: InviteSignersOnContentItemClickListener
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: RoleItem, isDraggable: Boolean): Unit? {
        val context = containerView.context
        // A fulfiller of "none" or a blank one counts as unassigned. The text is then cleared so a
        // recycled row doesn't keep the previous role's address.
        when {
            (item.fulfiller != "none") && item.fulfiller.isNotBlank() -> snth_item_signer?.text = item.fulfiller
            else -> {
                snth_item_signer?.text = ""
                snth_item_signer.hint = context.getString(R.string.invite_signers_role_hint, item.role.name)
            }
        }


        snth_item_signer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // "none" is passed as empty text so the input starts blank. adapterPosition is
                // read at tap time, so it reflects moves made after binding.
                contentClickListener.onEmailItemClick(
                        R.string.input_activity_add_signer,
                        context.getString(R.string.invite_signers_role_hint, item.role.name),
                        if (item.fulfiller == "none") "" else item.fulfiller,
                        adapterPosition
                )
            }
        })

        if (isDraggable) iv_item_signer_drag_n_drop?.show2() else iv_item_signer_drag_n_drop?.hide()
        iv_item_signer_drag_n_drop?.setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                dragAndDropCallback(this@NewSigningRoleViewHolder)
            }
            // Returning true consumes every touch on the handle, so the handle gets no click of
            // its own.
            return@OnTouchListener true
        })

        iv_item_signer_letter?.setColorFilter(
            ContextCompat.getColor(context, RoleColorProvider.getRoleColor(item.roleIndex)),
            PorterDuff.Mode.SRC_IN
        )

        // The result is the setter's Unit, or null when the icon view is absent.
        return iv_item_signer_letter?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                contentClickListener.onRoleLetterIconClick(item)
            }
        })
    }
}
