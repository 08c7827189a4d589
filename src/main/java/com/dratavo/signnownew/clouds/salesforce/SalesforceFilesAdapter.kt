/*
 * Shows Salesforce folders and files as rows inflated from one shared layout, each filled by an
 * inner holder that remembers its bound item. A tap on a row sends a folder to the callback's
 * onItemChanged and a file to onItemSelected. File rows take their icon from the MIME type of the
 * name's extension, and files whose extension has no known type get the unsupported style.
 */
package com.dratavo.signnownew.clouds.salesforce

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import com.dratavo.signnownew.clouds.BaseCloudAdapter
import com.dratavo.signnownew.cloud.salesforce.items.SalesforceFile
import com.dratavo.signnownew.cloud.salesforce.items.SalesforceFolder
import com.dratavo.signnownew.cloud.salesforce.items.SalesforceItem
import com.signnow.android.appliance.R

/**
 * Adapter for Salesforce Files
 */
class SalesforceFilesAdapter(
    private val callback: BaseCloudAdapter.Callback<SalesforceFolder, SalesforceFile>
) : BaseCloudAdapter<SalesforceFilesAdapter.SalesforceItemViewHolder, SalesforceItem>() {
    override fun getItemId(position: Int): Long {
        // Ids come from the name's hash, so two items with the same name share an id.
        return this.items[position].name.hashCode().toLong()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SalesforceItemViewHolder {
        return SalesforceItemViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.files_item, viewGroup, false)
        )
    }

    inner class SalesforceItemViewHolder(view: View) : BaseCloudAdapter.AbstractHolder<SalesforceItem>(view) {


        /**
         * Set in bind, and while it is null a tap does nothing.
         */
        private var item: SalesforceItem? = null

        init {
            view.setOnClickListener {
                item?.run {
                    // The cast follows the type field, so the type must agree with the item's
                    // class or the cast throws ClassCastException.
                    if (type == SalesforceItem.folderType) {
                        callback.onItemChanged(this as SalesforceFolder)
                    } else {
                        callback.onItemSelected(this as SalesforceFile)
                    }
                }
            }
        }

        override fun bind(item: SalesforceItem) {
            this.item = item

            itemView.findViewById<TextView>(R.id.text).text = item.name

            if (item is SalesforceFile) {
                val mimeType = MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension(item.name.substringAfterLast("."))

                if (mimeType != null) {
                    val icon = getIconForMimeType(mimeType.toLowerCase())
                    itemView.findViewById<ImageView>(R.id.iv_pdf_logo_preview).setImageResource(icon)
                    // Alpha and enabled state are set on each bind because a recycled holder keeps
                    // the look an earlier bind left.
                    itemView.findViewById<TextView>(R.id.text).alpha = 1.0f
                    itemView.isEnabled = true
                } else {
                    setUnsupportedType(item)
                }
            } else if (item is SalesforceFolder) {
                itemView.isEnabled = true
                itemView.findViewById<ImageView>(R.id.iv_pdf_logo_preview).setImageResource(R.drawable.folder_small_ic)
                itemView.findViewById<TextView>(R.id.text).alpha = 1.0f
            }
        }

        private fun setUnsupportedType(item: SalesforceItem) {
            //this is supposed to always be a file
            if (item is SalesforceFile) {
                applyUnsupportedStyle(itemView)
            }
        }
    }
}
