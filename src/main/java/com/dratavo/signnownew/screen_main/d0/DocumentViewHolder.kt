/*
 * Fills one document row on each bind call. It sets the tap behaviour from the adapter mode, then
 * the title, date, progress spinner, preview image and label, selection and highlight state, and
 * status view, and finally enables or disables the whole row. Most properties are set in both
 * their on and off branches, so a recycled holder does not keep the previous item's look. Taps go
 * either to the caller's onItemSelected callback for selection or to the shared
 * OnItemClickListener.
 */
package com.dratavo.signnownew.screen_main.d0

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.github.ybq.android.spinkit.SpinKitView
import com.dratavo.signnownew.app.glide.AppRequestManager
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderAdapterModes
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.helpers.changeVisibility
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.loadFromUrl
import com.dratavo.signnownew.utils.helpers.setActive
import com.dratavo.signnownew.utils.helpers.show2
import com.dratavo.signnownew.view.DocumentPreview
import com.dratavo.signnownew.view.DocumentStatusInfo
import com.dratavo.signnownew.view.SnDocumentStatusView
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer

class DocumentViewHolder(
    override val containerView: View,
    private val listener: OnItemClickListener,
    private val glide: AppRequestManager
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * The lambdas capture item and mode from this call, but adapterPosition is read when the click
     * happens. That keeps the position current if rows shift after binding.
     */
    fun bind(
            item: DocumentContent,
            mode: FolderAdapterModes,
            onItemSelected: (onItemClickPosition: Int, item: DocumentContent) -> Unit
    ) = with(containerView) {
        // In select mode a tap toggles selection through onItemSelected. Otherwise it opens the
        // item through the listener.
        setOnClickListener {
            if (mode.isInSelectMode()) {
                onItemSelected(adapterPosition, item)
            } else {
                listener.onItemClick(item)
            }
        }

        // Returning false in LongClickDisabled leaves the long press unconsumed. In any other mode
        // the long press selects the item and returns true, so Android does not also fire the
        // normal click.
        setOnLongClickListener {
            return@setOnLongClickListener when (mode) {
                is FolderAdapterModes.LongClickDisabled -> false
                else -> {
                    onItemSelected(adapterPosition, item)
                    true
                }
            }
        }

        findViewById<TextView>(ResourceIds.document_title)?.text = item.title

        findViewById<CheckBox>(ResourceIds.doc_checked_checkbox).changeVisibility(mode.isInSelectMode())

        // Uploading is checked before downloading, so an item flagged as both gets the
        // pending_payment colour. Downloading uses main_primary, and with neither flag the spinner
        // is hidden.
        if (item.isUploading) {
            findViewById<SpinKitView>(ResourceIds.sk_item_documents_progress)
                    .setColor(ContextCompat.getColor(containerView.context, R.color.pending_payment))
            show2(findViewById<SpinKitView>(ResourceIds.sk_item_documents_progress))
        } else if (item.isDownloading) {
            show2(findViewById<SpinKitView>(ResourceIds.sk_item_documents_progress))
            findViewById<SpinKitView>(ResourceIds.sk_item_documents_progress)
                    .setColor(ContextCompat.getColor(containerView.context, R.color.main_primary))
        } else {
            hide(findViewById<SpinKitView>(ResourceIds.sk_item_documents_progress))
        }

        // With no preview link the image is cleared, so a recycled holder does not keep the
        // previous item's preview.
        item.linkPreview?.let { linkPreview ->
            findViewById<DocumentPreview>(ResourceIds.document_preview_sn)
                    .findViewById<ImageView>(ResourceIds.image_preview)
                    .loadFromUrl(linkPreview, glide)
        }
        if (item.linkPreview == null) {
            glide.clear(
                findViewById<DocumentPreview>(ResourceIds.document_preview_sn)
                        .findViewById<ImageView>(ResourceIds.image_preview)
            )
        }

        // isActivated, the checkbox and the background all follow isSelected. The background set
        // here is replaced by the highlight block further down.
        if (item.isSelected) {
            findViewById<ConstraintLayout>(ResourceIds.root_layout).isActivated = true
            findViewById<CheckBox>(ResourceIds.doc_checked_checkbox).isChecked = true
            findViewById<ConstraintLayout>(ResourceIds.root_layout).setBackgroundResource(R.color.selected_document)
        } else {
            findViewById<ConstraintLayout>(ResourceIds.root_layout).isActivated = false
            findViewById<CheckBox>(ResourceIds.doc_checked_checkbox).isChecked = false
            findViewById<ConstraintLayout>(ResourceIds.root_layout).setBackgroundResource(android.R.color.transparent)
        }
        // label: 1 for templates, 2 for documents in a group, 0 otherwise
        findViewById<DocumentPreview>(ResourceIds.document_preview_sn).setLabel(
                when {
                    item.isTemplate -> 1
                    // The template check comes first, so a template that is also in a group gets
                    // 1. A group id of null or "" counts as no group, so an item with isTemplate
                    // false and docGroupId "" gets 0.
                    !item.documentGroup?.docGroupId.isNullOrEmpty() -> 2
                    else -> 0
                }
        )
        // Shows the item's last update time, not its creation time as the folder rows do.
        findViewById<TextView>(ResourceIds.document_date).text =
                DateUtils.DateFormatter.formatDateTimeAt(item.updated)

        // Drafts show no status badge. Other documents show one built from the signing, payment
        // and upload status together.
        if (item.isDraft()) {
            hide(findViewById<SnDocumentStatusView>(ResourceIds.document_status_sn))
        } else {
            show2(findViewById<SnDocumentStatusView>(ResourceIds.document_status_sn))
            findViewById<SnDocumentStatusView>(ResourceIds.document_status_sn).setStatus(
                    DocumentStatusInfo.DocumentHeaderInfo(
                            status = item.signingStatus,
                            paymentStatus = item.paymentStatus,
                            uploadStatus = item.uploadStatus
                    )
            )
        }

        // The listener is set again on every bind so that it captures the current item rather than
        // one from an earlier bind of this recycled holder.
        findViewById<ImageView>(ResourceIds.document_more).setOnClickListener {
            listener.onMoreClick(item)
        }

        // The more button and the checkbox are never visible together: select mode shows the
        // checkbox, any other mode shows the more button.
        findViewById<ImageView>(ResourceIds.document_more).changeVisibility(!mode.isInSelectMode())
        findViewById<CheckBox>(ResourceIds.doc_checked_checkbox).changeVisibility(mode.isInSelectMode())

        findViewById<DocumentPreview>(ResourceIds.document_preview_sn).setHighlighting(item.isHighlighted)
        findViewById<View>(ResourceIds.highlight_badge).changeVisibility(item.isHighlighted)

        // This runs after the isSelected block, so the final root background depends only on
        // isHighlighted. For example, a selected item that is not highlighted ends up transparent.
        if (item.isHighlighted) {
            findViewById<ConstraintLayout>(ResourceIds.root_layout)
                    .setBackgroundResource(R.color.selected_document)
        } else {
            findViewById<ConstraintLayout>(ResourceIds.root_layout)
                    .setBackgroundResource(android.R.color.transparent)
        }

        // The row is active only when the mode is not DocumentsDisabled and the item itself is
        // enabled.
        setActive(mode != FolderAdapterModes.DocumentsDisabled && item.enabled)
    }
}
