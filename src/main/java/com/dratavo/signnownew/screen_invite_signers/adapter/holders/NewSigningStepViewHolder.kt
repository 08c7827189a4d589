/*
 * Binds one signing-step row in the invite-signers list. It picks the title, button label, colors
 * and click action from the step number, the disabled flag and the single-role check. The adapter
 * supplies callbacks for removing a step, adding a step and opening role settings. The holder only
 * passes the clicked item and its position to those callbacks. Views are reached through synthetic
 * accessors on containerView, and null-safe calls skip any view the layout lacks.
 */
package com.dratavo.signnownew.screen_invite_signers.adapter.holders

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.InviteSignersOnContentItemClickListener
import com.dratavo.signnownew.screen_invite_signers.updated.items.SigningStepItem
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_signing_step.*

internal class NewSigningStepViewHolder(
    override val containerView: View,
    private val isSingleRoleDoc: () -> Boolean,
    val onStepRemoved: (SigningStepItem, Int) -> Unit,
    val addStepClick: (Int, Int, Boolean) -> Unit,
    private val listener: InviteSignersOnContentItemClickListener
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    // The branches run in order: the step-number choice comes first, then the disabled check,
    // whose label, color and listener replace the earlier ones. For example, a disabled step 3
    // shows "Add step", not "Delete".
    fun bind(item: SigningStepItem): Any? =
        containerView.context.let { context ->
            tv_item_signing_step?.text = context.getString(
                R.string.step_number,
                item.stepNumber
            )

            // The single-role check wins over the step number, so even step 3 gets the single-role
            // title and a settings button.
            if (isSingleRoleDoc()) {
                tv_item_signing_step?.text = context.getString(
                    R.string.invite_signers_single_role_step_title
                )
                btn_item_signing_step?.text = context.getString(R.string.invite_signers_step_label_settings)
                btn_item_signing_step?.setOnClickListener {
                    listener.onRoleSettingsClicked()
                }
            } else if (item.stepNumber == 1) {
                btn_item_signing_step?.text = context.getString(R.string.invite_signers_step_label_settings)
                btn_item_signing_step?.setOnClickListener {
                    listener.onRoleSettingsClicked()
                }
            } else if (item.stepNumber > 1) {
                btn_item_signing_step?.text = context.getString(R.string.delete)
                tv_item_signing_step?.setTextColor(
                    ContextCompat.getColor(context, R.color.text_primary)
                )
                btn_item_signing_step?.setOnClickListener {
                    // adapterPosition is read when the click happens, so it gives the row's
                    // current place after earlier removals.
                    onStepRemoved(item, adapterPosition)
                }
            }

            if (item.disabled) {
                tv_item_signing_step?.setTextColor(
                    ContextCompat.getColor(context, R.color.text_secondary)
                )
                btn_item_signing_step?.also {
                    it.text = context.getString(R.string.add_step)
                    it.setTextColor(ContextCompat.getColor(context, R.color.main_blue))
                    it.setOnClickListener {
                        // The trailing true is passed unchanged to the adapter's add-step
                        // callback.
                        addStepClick(item.stepNumber, adapterPosition, true)
                    }
                }
            } else {
                // Enabled rows reset both colors, so a recycled view that last showed a disabled
                // step does not keep grey text or a blue button.
                tv_item_signing_step?.setTextColor(
                    ContextCompat.getColor(context, R.color.text_primary)
                )
                btn_item_signing_step?.let {
                    it.setTextColor(ContextCompat.getColor(context, R.color.text_label))
                }
            }
        }
}
