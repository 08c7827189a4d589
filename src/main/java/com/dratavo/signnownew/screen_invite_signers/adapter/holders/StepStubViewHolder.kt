/*
 * Shows a placeholder row for a signing step that has no entries yet and passes clicks on that row
 * to the list's listener.
 */
package com.dratavo.signnownew.screen_invite_signers.adapter.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.InviteSignersOnContentItemClickListener
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesStepStubItem
import kotlinx.android.extensions.LayoutContainer

/**
 * Placeholder row of an empty signing step; a click reports the step.
 */
internal class StepStubViewHolder(
    override val containerView: View,
    private val listener: InviteSignersOnContentItemClickListener
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: InvitesStepStubItem) {
        // Set on every bind, so a recycled row reports the step of the item it shows now.
        containerView.setOnClickListener { listener.onStepStubClick(item.step) }
    }
}
