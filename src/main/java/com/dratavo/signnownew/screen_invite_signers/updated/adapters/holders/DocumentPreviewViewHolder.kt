/*
 * Binds one document preview row. It loads the thumbnail through the given Glide requests, shows
 * the name and date, and labels the action button according to whether the document already has
 * fields. Every button click goes to the shared listener's onAddOrEditFieldsClick.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.glide.GlideRequests
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.InviteSignersOnContentItemClickListener
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesDocumentPreviewItem
import com.dratavo.signnownew.utils.helpers.getString
import com.dratavo.signnownew.utils.helpers.loadFromUrl
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_document_preview.*

internal class DocumentPreviewViewHolder(
    override val containerView: View,
    private val listener: InviteSignersOnContentItemClickListener,
    private val glide: GlideRequests
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    internal fun bind(item: InvitesDocumentPreviewItem) {
        // A null thumbnail starts no load and leaves the image view as it is.
        item.thumbnail?.let {
            iv_item_document_preview.loadFromUrl(it, glide)
        }
        tv_item_document_preview_title.text = item.name
        tv_item_document_preview_date.text = item.date
        btn_item_document_preview.apply {
            // Only the label depends on hasFields; both labels lead to the same click action.
            text = if (item.hasFields) {
                getString(R.string.invite_signers_edit_fields)
            } else {
                getString(R.string.invite_signers_add_fields_or_text)
            }
            setOnClickListener {
                listener.onAddOrEditFieldsClick()
            }
        }
    }
}
