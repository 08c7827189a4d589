/*
 * Binds Dropbox folder and file metadata into list rows and routes taps back through the callback:
 * folders go to onItemChanged and files to onItemSelected. Each holder keeps the item from its
 * last bind for its click handler. File rows whose extension maps to no MIME type get the
 * unsupported style.
 */
package com.dratavo.signnownew.cloud.dropbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.FolderMetadata
import com.dropbox.core.v2.files.Metadata
import com.dratavo.signnownew.clouds.BaseCloudAdapter
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.files_item.view.*

class DropboxFilesAdapter(private val mCallback: BaseCloudAdapter.Callback<FolderMetadata, FileMetadata>) :
    BaseCloudAdapter<DropboxFilesAdapter.MetadataViewHolder, Metadata>() {

    override fun getItemId(position: Int): Long {
        // The id comes from the hash of the lowercase path, so an entry keeps the same id across
        // reloads of the same listing.
        return getItems()[position].pathLower.hashCode().toLong()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MetadataViewHolder {
        return MetadataViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.files_item, viewGroup, false)
        )
    }

    inner class MetadataViewHolder(view: View) : BaseCloudAdapter.FileViewHolder<Metadata>(view), View.OnClickListener {

        private var item: Metadata? = null

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Before the first bind item is null, and any other Metadata subtype matches neither
            // branch, so such taps do nothing.
            when (item) {
                is FolderMetadata -> mCallback.onItemChanged(item as FolderMetadata)
                is FileMetadata -> mCallback.onItemSelected(item as FileMetadata)
            }
        }

        override fun bind(item: Metadata) {
            this.item = item
            itemView.text.text = item.name

            // A name without a dot makes lastIndexOf return -1, so the whole name, e.g. "README",
            // is looked up and may yield no MIME type.
            when (item) {
                is FileMetadata -> {
                    // The extension is taken after the last dot, so "a.b.pdf" looks up "pdf".
                    MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(item.name.substring(item.name.lastIndexOf(".") + 1))
                        ?.toLowerCase()
                        ?.let { mimeType ->
                            itemView.iv_pdf_logo_preview.setImageResource(
                                getIconForMimeType(
                                    mimeType
                                )
                            )
                            // Enabled and alpha are restored here because a recycled holder may
                            // still carry the unsupported style of an earlier row.
                            itemView.text.alpha = 1F
                            itemView.isEnabled = true
                        }

                        ?: markUnsupported()
                }
                is FolderMetadata -> {
                    itemView.isEnabled = true
                    itemView.text.alpha = 1f
                    itemView.iv_pdf_logo_preview.setImageResource(R.drawable.folder_small_ic)
                }
            }
        }

        private fun markUnsupported() {
            applyUnsupportedStyle(itemView)
        }
    }
}
