/*
 * Lists a folder's DisplayedFile rows; setItems replaces the whole list. Each row shows the title
 * and an icon: a folder icon, the image file itself loaded through requestManager, or the file's
 * iconRes. Folder taps go to clickFolderHandler and file taps to clickHandler. After
 * enableSaveMode, file rows are dimmed and disabled and their taps dropped, while folders stay
 * usable.
 */
package com.dratavo.signnownew.screen_file_picker.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.glide.AppRequestManager
import com.signnow.android.appliance.R
import java.io.File

/**
 * Rows of a file picker folder. In save mode only folders can be tapped, since a folder is chosen.
 */
class ExternalFilesAdapter(
    private val clickHandler: (DisplayedFile) -> Unit,
    private val clickFolderHandler: (DisplayedFile) -> Unit,
    private val requestManager: AppRequestManager
) : RecyclerView.Adapter<ExternalFilesAdapter.ViewHolder>() {

    private var items: List<DisplayedFile> = emptyList()
    /**
     * Once enabled, save mode stays on for this adapter.
     */
    private var isSaveMode = false

    fun setItems(items: List<DisplayedFile>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun enableSaveMode() {
        isSaveMode = true
        // Rebinds every row so that files already on screen take on the disabled look.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.files_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(file: DisplayedFile) {
            val isFolder = file.fileType == FileType.Folder
            itemView.findViewById<TextView>(R.id.text).text = file.title
            val icon = itemView.findViewById<ImageView>(R.id.iv_pdf_logo_preview)
            when {
                isFolder -> icon.setImageResource(R.drawable.folder_small_ic)
                file.fileType.isImage() -> requestManager.load(File(file.filePath)).into(icon)
                else -> icon.setImageResource(file.iconRes)
            }
            // A folder is enabled in both modes; a file is enabled only when not saving, and
            // otherwise drawn at half alpha.
            val enabled = isFolder || !isSaveMode
            itemView.isEnabled = enabled
            itemView.alpha = if (enabled) 1f else 0.5f
            itemView.setOnClickListener {
                // The save-mode test is repeated here, so a file row never reaches clickHandler in
                // save mode.
                if (isFolder) clickFolderHandler(file) else if (!isSaveMode) clickHandler(file)
            }
        }
    }
}
