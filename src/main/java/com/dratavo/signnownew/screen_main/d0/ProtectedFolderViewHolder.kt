package com.dratavo.signnownew.screen_main.d0

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.FolderListContent
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer

/**
 * The "Protected documents" row of a document list; a tap opens it like a folder.
 */
class ProtectedFolderViewHolder(
    override val containerView: View,
    private val listener: OnItemClickListener
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: FolderListContent) {
        containerView.setOnClickListener { listener.onItemClick(item) }
        containerView.findViewById<TextView>(R.id.tv_folder_name)?.text = item.name
    }
}
