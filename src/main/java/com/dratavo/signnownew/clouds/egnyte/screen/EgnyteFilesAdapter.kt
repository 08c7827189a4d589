/*
 * Binds Egnyte items into list rows inflated from files_item, setting each row's title and icon,
 * and turns taps into callback calls. Each holder keeps the item it last bound so that its click
 * listener knows what was tapped: a folder goes to onItemChanged and a file goes to
 * onItemSelected.
 */
package com.dratavo.signnownew.clouds.egnyte.screen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import com.dratavo.signnownew.clouds.BaseCloudAdapter
import com.dratavo.signnownew.clouds.managers.egnyte.EgnyteItem
import com.signnow.android.appliance.R

class EgnyteFilesAdapter(private val mCallback: BaseCloudAdapter.Callback<EgnyteItem, EgnyteItem>) :
    BaseCloudAdapter<EgnyteFilesAdapter.EgnyteItemViewHolder, EgnyteItem>() {

    /**
     * The id comes from the title text alone, so it stays the same across reloads as long as the
     * title does.
     */
    override fun getItemId(position: Int): Long = items[position].title().hashCode().toLong()

    /**
     * attachToRoot is false so the parent's layout params apply while the list itself adds the
     * row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EgnyteItemViewHolder =
        EgnyteItemViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.files_item, viewGroup, false)
        )

    inner class EgnyteItemViewHolder(view: View) : BaseCloudAdapter.AbstractHolder<EgnyteItem>(view) {

        // Stays null until bind runs, so a tap on a row that has not been bound yet is ignored.
        private var mItem: EgnyteItem? = null

        init {
            view.setOnClickListener {
                // Item types other than folder and file match no branch, so tapping them does
                // nothing.
                mItem?.let { item: EgnyteItem ->
                    when (item.type()) {
                        EgnyteItem.TYPE_FOLDER -> mCallback.onItemChanged(item)
                        EgnyteItem.TYPE_FILE -> mCallback.onItemSelected(item)
                    }

                }
            }
        }

        // Only file items get the unsupported style; for a folder this is a no-op.
        private fun setUnsupportedType(item: EgnyteItem) {
            when (item.type()) {
                EgnyteItem.TYPE_FILE -> {
                    applyUnsupportedStyle(itemView)
                }
            }
        }

        override fun bind(item: EgnyteItem) {
            mItem = item

            itemView.findViewById<TextView>(R.id.text).text = item.title()

            when (item.type()) {
                EgnyteItem.TYPE_FILE -> {
                    // Takes the text after the last dot, e.g. "contract.pdf" gives "pdf"; a title
                    // with no dot, such as "notes", yields the whole title.
                    val ext = item.title().substringAfterLast(".")
                    val mime: String? = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(ext)

                    // A null MIME type means the platform table has no entry for that extension,
                    // so the row is styled as unsupported instead.
                    if (mime != null) {
                        val mimeOfPdfLogo = getIconForMimeType(mime.toLowerCase())

                        itemView.findViewById<ImageView>(R.id.iv_pdf_logo_preview)
                                .setImageResource(mimeOfPdfLogo)
                        // Full opacity and enabled state are set explicitly, because a reused
                        // holder may have shown another item before.
                        itemView.findViewById<TextView>(R.id.text).alpha = 1f
                        itemView.isEnabled = true
                    } else {
                        setUnsupportedType(item)
                    }
                }
                EgnyteItem.TYPE_FOLDER -> {
                    itemView.isEnabled = true
                    itemView.findViewById<ImageView>(R.id.iv_pdf_logo_preview)
                            .setImageResource(R.drawable.folder_small_ic)
                    itemView.findViewById<TextView>(R.id.text).alpha = 1.0f

                }
            }
        }
    }
}
