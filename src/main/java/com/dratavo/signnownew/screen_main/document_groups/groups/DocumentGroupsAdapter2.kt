/*
 * Holds its own list of groups, which [setItems] replaces whole before redrawing every row, and
 * binds each group into the folder row layout. Clicks and long clicks go to lambdas set by the
 * screen. With no lambda set, a click does nothing and a long click is reported as not consumed.
 */
package com.dratavo.signnownew.screen_main.document_groups.groups

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.document_groups.DocumentGroupContent
import com.dratavo.signnownew.utils.DateUtils
import com.signnow.android.appliance.R

/**
 * Rows of the document groups list (name, last update, number of documents), drawn like folder
 * rows.
 */
class DocumentGroupsAdapter2 : RecyclerView.Adapter<DocumentGroupsAdapter2.GroupViewHolder>() {
    private val items = mutableListOf<DocumentGroupContent>()
    private var onItemClick: ((DocumentGroupContent) -> Unit)? = null
    private var onItemLongClick: ((DocumentGroupContent) -> Boolean)? = null

    fun setOnItemClickListener(listener: (DocumentGroupContent) -> Unit) {
        onItemClick = listener
    }

    fun setOnItemLongClickListener(listener: (DocumentGroupContent) -> Boolean) {
        onItemLongClick = listener
    }

    fun setItems(groups: List<DocumentGroupContent>) {
        // The groups are copied into the adapter's own list. Later changes to the caller's list do
        // not reach the rows until setItems is called again.
        items.clear()
        items.addAll(groups)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder =
        GroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_folder_list_new, parent, false))

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val item = items[position]
        with(holder.itemView) {
            // The safe calls let the row bind into a layout that lacks one of these views; that
            // field is then skipped.
            findViewById<TextView>(R.id.tv_folder_name)?.text = item.name
            // -1 marks a group without an update time.
            findViewById<TextView>(R.id.tv_folder_date)?.text =
                if (item.created >= 0) DateUtils.formatMonthDayYear(item.created) else ""
            // The count is shown as a bare number, with no plural text.
            findViewById<TextView>(R.id.tv_inner_items_count)?.text = item.innerItemsCount.toString()
            setOnClickListener { onItemClick?.invoke(item) }
            setOnLongClickListener { onItemLongClick?.invoke(item) ?: false }
        }
    }

    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
