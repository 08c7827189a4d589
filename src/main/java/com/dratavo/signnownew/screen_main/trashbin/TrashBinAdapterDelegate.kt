/*
 * Binds trash-bin document rows for a RecyclerView: it decides whether a list position belongs to
 * it, inflates a grid or list row depending on the tablet flag, and fills the checkbox, preview,
 * template mark, title and modified date from a DocumentContent. The host adapter is expected to
 * call isForViewType before binding, because binding casts the entry to DocumentContent.
 * Multi-select state lives in one field that is read on each bind, so rows only change after they
 * are rebound. Click and long-click callbacks are optional.
 */
package com.dratavo.signnownew.screen_main.trashbin

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.glide.GlideRequests
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.loadFromUrl
import com.dratavo.signnownew.utils.helpers.paintSubText
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer

class TrashBinAdapterDelegate(
    private val dataset: List<FolderListContent>,
    private val documentsClickCallback: ((FolderListContent) -> Unit)?,
    private val longClickCallback: ((FolderListContent) -> Boolean)?,
    private val tablet: Boolean,
    private val glide: GlideRequests
) {

    class TrashBinItemViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer

    /**
     * Starts off, so checkboxes stay hidden until setMultiSelectMode(true) is called.
     */
    private var multiSelectMode = false

    fun setMultiSelectMode(value: Boolean) {
        multiSelectMode = value
    }

    /**
     * True only when the entry is a DocumentContent whose folderId equals the trash folder id; any
     * other FolderListContent subtype gives false, and an empty dataset gives false without
     * indexing.
     */
    fun isForViewType(position: Int): Boolean {
        return if (dataset.isNotEmpty()) {
            (dataset[position] as? DocumentContent)?.folderId == FolderTypeResolver.getTrashFolderId()
        } else {
            false
        }
    }

    fun onCreateViewHolder(parent: ViewGroup): TrashBinItemViewHolder {
        return if (tablet) {
            TrashBinItemViewHolder(parent.inflateLayout(R.layout.item_trash_bin_grid))
        } else {
            TrashBinItemViewHolder(parent.inflateLayout(R.layout.item_trash_bin))
        }
    }

    fun onBindViewHolder(
        position: Int,
        holder: TrashBinItemViewHolder
    ) {
        // This cast holds only for positions that passed isForViewType; any other entry type
        // throws ClassCastException.
        val documentContent = dataset[position] as DocumentContent
        holder.itemView.apply {
            this.setOnClickListener {
                documentsClickCallback?.invoke(documentContent)
            }
            this.setOnLongClickListener {
                // With no callback, false reports the long click as not consumed.
                longClickCallback?.invoke(documentContent) ?: false
            }

            if (multiSelectMode) {
                findViewById<CheckBox>(R.id.chb_item_trash).show()
            } else {
                findViewById<CheckBox>(R.id.chb_item_trash).hide()
            }
            // Set on every bind, even when the box is hidden, so a recycled row shows this
            // document's selection.
            findViewById<CheckBox>(R.id.chb_item_trash).isChecked = documentContent.isSelected

            // With no preview link the image view is cleared, so a recycled view does not keep an
            // earlier picture.
            documentContent.linkPreview?.let {
                findViewById<ImageView>(R.id.iv_item_trash_image).loadFromUrl(it, glide)
            }
            if (documentContent.linkPreview == null) {
                glide.clear(findViewById<ImageView>(R.id.iv_item_trash_image))
            }
            if (documentContent.isTemplate) {
                findViewById<ImageView>(R.id.iv_item_trash_template_water_mark).show()
            } else {
                findViewById<ImageView>(R.id.iv_item_trash_template_water_mark).hide()
            }
            // Only the title is looked up with a safe call, so a layout without that view simply
            // skips it.
            findViewById<TextView>(R.id.tv_item_trash_title)?.text = documentContent.name
            // Tablets get the plain dot-formatted date, while phones get a label followed by a
            // coloured date.
            findViewById<TextView>(R.id.tv_item_trash_modified).text =
                if (tablet) {
                    DateUtils.formatDotDate(documentContent.updated)
                } else {
                    getModifiedTextForPhone(context, documentContent)
                }
        }
    }

    /**
     * Builds "label date" and passes the date part to paintSubText with the trash-bin colour; for
     * label L and date D the text is "L D" with only D painted.
     */
    private fun getModifiedTextForPhone(
        context: Context,
        document: DocumentContent
    ): SpannableString {
        val modifiedDate = DateUtils.formatMonthDayYear(document.updated)
        return paintSubText(
            "${context.getString(R.string.document_modified_label)} $modifiedDate",
            modifiedDate,
            R.color.trash_bin_primary_color,
            context
        )
    }

    /**
     * A fixed view-type number, the same for every row this delegate handles.
     */
    fun getAdapterViewType(): Int {
        return 3
    }
}
