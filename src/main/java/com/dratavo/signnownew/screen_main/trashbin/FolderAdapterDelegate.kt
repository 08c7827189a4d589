/*
 * Binds the folder rows of the same mixed folder and document dataset that
 * DocumentsAdapterDelegate reads, in the same order of calls. The owning adapter checks
 * isForViewType, tells these rows apart by adapterViewType 2, creates holders, then binds by
 * position against the shared list. Each bound row shows the folder's title, created time and
 * number of inner items, and passes clicks and long clicks to the optional callbacks.
 */
package com.dratavo.signnownew.screen_main.trashbin

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.glide.GlideRequests
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer

/**
 * Binds the FolderContent rows of DocumentsFoldersAdapter's shared dataset.
 */
class FolderAdapterDelegate(
    private val dataset: List<FolderListContent>,
    private val foldersClickCallback: ((FolderListContent) -> Unit)?,
    private val longClickCallback: ((FolderListContent) -> Boolean)?,
    private val tablet: Boolean,
    private val glide: GlideRequests
) {

    class FolderViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer

    private var sortType: Int = 1

    fun setSortType(sortType: Int) {
        this.sortType = sortType
    }

    val adapterViewType: Int
        get() = 2

    fun isForViewType(position: Int): Boolean {
        // An empty dataset gives false without indexing; a non-empty one needs position in range.
        return dataset.isNotEmpty() && dataset[position] is FolderContent
    }

    fun onCreateViewHolder(parent: ViewGroup): FolderViewHolder {
        return FolderViewHolder(parent.inflateLayout(R.layout.item_folder_list_new))
    }

    fun onBindViewHolder(
        position: Int,
        holder: FolderViewHolder
    ) {
        // Holds only for positions isForViewType accepted; any other element fails the cast.
        val folderContent = dataset[position] as FolderContent
        holder.itemView.apply {
            // Set again on every bind, since a recycled view would otherwise fire for the folder
            // it showed before.
            this.setOnClickListener {
                foldersClickCallback?.invoke(folderContent)
            }
            this.setOnLongClickListener {
                // With no callback this returns false, so the long press is not consumed.
                longClickCallback?.invoke(folderContent) ?: false
            }
            findViewById<TextView>(R.id.tv_folder_name).text = folderContent.title
            // Unlike documents, folders show their created time through formatDateTimeAt whatever
            // the tablet flag says.
            findViewById<TextView>(R.id.tv_folder_date).text =
                DateUtils.DateFormatter.formatDateTimeAt(folderContent.created)
            // The count is shown as a plain number, e.g. 3 inner items gives "3".
            findViewById<TextView>(R.id.tv_inner_items_count).text =
                folderContent.getInnerItemsCount().toString()
        }
    }
}
