/*
 * Shows a fixed list of FilePickerItem rows, each with its file's name and a file or folder icon
 * chosen by isFile. Tapping a row passes that item to itemClickCallback, and the caller decides
 * whether to open a folder or pick a file. The list is given at construction and is never changed
 * here.
 */
package com.dratavo.signnownew.screen_file_picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.signnow.android.appliance.R

/**
 * The folders and files of one device folder; a tap hands the item to [itemClickCallback].
 */
class FilePickerAdapter(
    private val items: List<FilePickerItem>,
    private val itemClickCallback: (FilePickerItem) -> Unit
) : RecyclerView.Adapter<FilePickerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.files_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: FilePickerItem) {
            itemView.findViewById<TextView>(R.id.text).text = item.file.name
            itemView.findViewById<ImageView>(R.id.iv_pdf_logo_preview)
                .setImageResource(if (item.isFile) R.drawable.ic_file else R.drawable.folder_small_ic)
            // The listener is set again on each bind, so a recycled row reports the item it now
            // shows.
            itemView.setOnClickListener { itemClickCallback(item) }
        }
    }
}
