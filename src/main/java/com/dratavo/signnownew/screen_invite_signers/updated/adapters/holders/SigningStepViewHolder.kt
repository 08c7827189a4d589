/*
 * Binds one signing step header. The title is formatted with the step number. Either the help icon
 * or the remove icon is shown, depending on whether the step is removable. Settings and remove
 * clicks report the holder's adapterPosition at click time. The help icon opens an info dialog
 * with fixed title and text resources.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.InviteSignersOnContentItemClickListener
import com.dratavo.signnownew.screen_invite_signers.updated.items.SigningStepItem
import com.dratavo.signnownew.utils.helpers.getFormattedString
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_signing_step.*

internal class SigningStepViewHolder(
    override val containerView: View,
    val onStepRemoved: (Int) -> Unit,
    private val listener: InviteSignersOnContentItemClickListener
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: SigningStepItem) {
        tv_item_signing_step_title.text = getFormattedString(R.string.invite_signers_step_title_prefix, item.stepNumber)
        // Exactly one of help and remove is visible: a removable step swaps help for the remove
        // icon.
        if (item.removable) {
            iv_item_signing_step_help.hide()
            iv_item_signing_step_remove.show()
        } else {
            iv_item_signing_step_help.show()
            iv_item_signing_step_remove.hide()
        }

        iv_item_signing_step_settings.setOnClickListener {
            listener.onStepSettingsClicked(adapterPosition)
        }
        iv_item_signing_step_help.setOnClickListener {
            listener.showInfoDialog(
                R.string.invite_signers_dialog_signing_step_help_title,
                R.string.invite_signers_dialog_signing_step_help_text
            )
        }
        // Removal goes through the onStepRemoved lambda, not the listener. The position is read at
        // click time, so it reflects any rows removed or moved earlier.
        iv_item_signing_step_remove.setOnClickListener {
            onStepRemoved(adapterPosition)
        }
    }
}
