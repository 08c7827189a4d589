/*
 * Shows Box folders and files as list rows and reports taps to the callback: a folder goes to
 * onItemChanged and a file goes to onItemSelected. Each view holder remembers the item it last
 * bound, because its click listener is attached once when the holder is created and must act on
 * whatever item the recycled row shows now. A file row gets an icon chosen from the MIME type of
 * its extension, or the unsupported style when no MIME type is found.
 */
package com.dratavo.signnownew.clouds.box.screen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import com.box.androidsdk.content.models.BoxFile
import com.box.androidsdk.content.models.BoxFolder
import com.box.androidsdk.content.models.BoxItem
import com.dratavo.signnownew.clouds.BaseCloudAdapter
import com.signnow.android.appliance.R
import java.util.Locale

class BoxFilesAdapter(
    private val callback: BaseCloudAdapter.Callback<BoxFolder, BoxFile>,
) : BaseCloudAdapter<BoxFilesAdapter.BoxItemViewHolder, BoxItem>() {

    /**
     * Box ids are strings, so the id is parsed to a Long; an item with a null id gets -1.
     */
    override fun getItemId(position: Int): Long = getItems()[position].id?.toLong() ?: -1L

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BoxItemViewHolder {
        return BoxItemViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.files_item, viewGroup, false))
    }

    inner class BoxItemViewHolder(itemView: View) : BaseCloudAdapter.AbstractHolder<BoxItem>(itemView) {

        private var item: BoxItem? = null

        /**
         * The click listener reads the item at click time, not at creation. A tap before bind, or
         * on an item that is neither a folder nor a file, does nothing.
         */
        init {
            itemView.setOnClickListener {
                when (val current = item) {
                    is BoxFolder -> callback.onItemChanged(current)
                    is BoxFile -> callback.onItemSelected(current)
                }
            }
        }

        override fun bind(boxItem: BoxItem) {
            // remember current item
            item = boxItem
            itemView.apply {
                findViewById<TextView>(R.id.text).text = boxItem.name

                when (boxItem) {
                    is BoxFile -> {
                        // Takes the text after the last dot, so "report.pdf" gives "pdf"; a name
                        // with no dot, such as "README", is passed through whole.
                        val pathSegments = boxItem.name.substringAfterLast(".")

                        val type =
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(pathSegments)
                        if (type != null) {
                            // The MIME type is lowercased before the icon lookup, so matching does
                            // not depend on the case the map returns.
                            val iconId = getIconForMimeType(type.lowercase(Locale.getDefault()))
                            findViewById<ImageView>(R.id.iv_pdf_logo_preview).setImageResource(iconId)
                            // Restores full alpha and enabled state, because a recycled row may
                            // still carry the unsupported style from an earlier bind.
                            findViewById<TextView>(R.id.text).alpha = 1f
                            isEnabled = true
                        } else {
                            setUnsupportedType(boxItem)
                        }
                    }
                    is BoxFolder -> {
                        // Folders are always clickable and shown at full alpha, whatever the row
                        // showed before.
                        isEnabled = true
                        findViewById<ImageView>(R.id.iv_pdf_logo_preview).setImageResource(R.drawable.folder_small_ic)
                        findViewById<TextView>(R.id.text).alpha = 1f
                    }
                    else -> Unit
                }
            }
        }

        private fun setUnsupportedType(boxItem: BoxItem) {
            if (boxItem is BoxFile) {
                applyUnsupportedStyle(itemView)
            }
        }
    }

}
