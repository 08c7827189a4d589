package com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesEmailDataItem
import com.dratavo.signnownew.utils.helpers.getFormattedString
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_email_data.*

internal class EmailDataViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    // Fills an empty subject from a format resource with the user's email as its argument.
    fun bind(item: InvitesEmailDataItem) {
        // A subject the user typed stays when the row is rebound.
        if (et_item_email_data_subject.text.isNullOrEmpty()) et_item_email_data_subject.setText(
            getFormattedString(item.subjectRes, item.userEmail)
        )
    }
}
