/*
 * RecyclerView adapter that lists OneDrive items using the files_item layout. Each holder keeps
 * the item it was last bound to. Tapping a folder goes to the callback's onItemChanged, while
 * tapping any other item goes to onItemSelected. An item counts as a folder only if it has a
 * folder facet and no file facet. Binding sets a folder icon, a mime-type icon, or the unsupported
 * style when there is no mime type.
 */
package com.dratavo.signnownew.clouds.one_drive

import android.view.View
import android.view.ViewGroup
import com.microsoft.graph.extensions.DriveItem
import com.dratavo.signnownew.clouds.BaseCloudAdapter
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.files_item.view.*

class OneDriveFilesAdapter(
        private val mCallback: BaseCloudAdapter.Callback<DriveItem, DriveItem>
) : BaseCloudAdapter<OneDriveFilesAdapter.OneDriveViewHolder, DriveItem>() {

    // Stable ids come from the hash of the DriveItem id string, so an item keeps its id across
    // reloads.
    override fun getItemId(position: Int) = getItems()[position].id.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            OneDriveViewHolder(parent.inflateLayout(R.layout.files_item))

    inner class OneDriveViewHolder(view: View) : BaseCloudAdapter.FileViewHolder<DriveItem>(view),
            View.OnClickListener {
        // Stays null until the first bind, so a tap before then does nothing.
        private var boundItem: DriveItem? = null

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            if (boundItem.isFolder()) {
                boundItem?.let { mCallback.onItemChanged(it) }
            } else {
                boundItem?.let { mCallback.onItemSelected(it) }
            }
        }

        override fun bind(item: DriveItem) {
            boundItem = item
            itemView.text.text = item.name
            if (boundItem.isFolder()) {
                // Holders are recycled, so enabled state and alpha are reset in case a previous
                // unsupported file dimmed them.
                itemView.isEnabled = true
                itemView.text.alpha = 1f
                itemView.iv_pdf_logo_preview.setImageResource(R.drawable.folder_small_ic)
            } else {
                // Files with a mime type get the matching icon and the enabled style, then return
                // early. Items without a file facet or mime type fall through to the unsupported
                // style.
                boundItem?.file?.mimeType?.let { mimeType ->
                    if (mimeType.toLowerCase() != null) {
                        val icon = getIconForMimeType(mimeType)
                        itemView.iv_pdf_logo_preview.setImageResource(icon)
                        itemView.text.alpha = 1f
                        itemView.isEnabled = true
                        return
                    }
                }
                bindDefaultIcon(item)
            }
        }

        // An item carrying both facets is treated as a file.
        private fun DriveItem?.isFolder() = this != null && this.folder != null && this.file == null

        private fun bindDefaultIcon(item: DriveItem?) {
            if (!item.isFolder()) {
                itemView.applyUnsupportedStyle()
            }
        }
    }
}
