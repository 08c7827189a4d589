/*
 * Centred vertical placeholder that inflates its layout and looks up the image, message and button
 * once. The folder type picks the message, or for kiosk folders the image. The call-to-action
 * button is either shown with a caption and handler or hidden with its listener cleared.
 * updateState makes the same call with a required handler.
 */
package com.dratavo.signnownew.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.dratavo.signnownew.utils.FolderType
import com.signnow.android.appliance.R

/**
 * Shown in place of a folder's list when the folder has no items: an image, a message that
 * depends on the folder type and an optional call-to-action button.
 */
class SnEmptyFolderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    private val messageView: TextView
    private val actionButton: Button

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.view_sn_empty_folder, this)
        imageView = findViewById(R.id.iv_sn_empty_folder_image)!!
        messageView = findViewById(R.id.tv_sn_empty_folder_message)!!
        actionButton = findViewById(R.id.btn_sn_empty_folder_action)!!
    }

    /**
     * Each branch touches one view only. The kiosk case swaps the image and keeps the earlier
     * message, and the other cases leave the image as it was, so a later call does not undo what
     * an earlier call set.
     */
    internal fun setFolderType(folderType: FolderType) {
        when (folderType) {
            FolderType.TEAMS -> messageView.setText(R.string.views_empty_folder_teams)
            FolderType.DOCUMENT_GROUPS -> messageView.setText(R.string.views_empty_folder_document_groups)
            FolderType.KIOSK -> imageView.setImageResource(R.drawable.ic_empty_layout_kiosk)
            else -> messageView.setText(R.string.there_are_no_items_in_this_folder)
        }
    }

    /** Shows the button with [caption] running [action], or hides it. */
    fun setCallToActionButton(
            isShowCallToActionButton: Boolean,
            @StringRes caption: Int = 0,
            action: (() -> Unit)? = null
    ) {
        // caption defaults to 0, which names no string resource, so a caller passing true must
        // also pass a caption. A null action only makes taps do nothing.
        if (isShowCallToActionButton) {
            actionButton.setText(caption)
            actionButton.setOnClickListener { action?.invoke() }
            actionButton.visibility = VISIBLE
        } else {
            // The listener is cleared as well as the view hidden, so a gone button does not keep
            // an earlier handler.
            actionButton.setOnClickListener(null)
            actionButton.visibility = GONE
        }
    }

    fun updateState(isShowCallToActionButton: Boolean, @StringRes caption: Int, action: () -> Unit) =
            setCallToActionButton(isShowCallToActionButton, caption, action)
}
