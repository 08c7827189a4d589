package com.dratavo.signnownew.screen_main.drawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.signnow.android.appliance.R

/**
 * The navigation drawer's list of the MVP main screen, shown from [items] itself (the screen
 * changes it and tells the adapter): folder items lead to [onFolderClick] with the folder's id,
 * action items to [onActionClick] with their action code; plain items are separators.
 */
class DrawerMenuAdapter(
    private val items: ArrayList<DrawerItem>,
    private val onFolderClick: (String) -> Unit,
    private val onActionClick: (Int) -> Unit
) : RecyclerView.Adapter<DrawerMenuAdapter.DrawerHolder>() {

    /** Shows [folders] at the head of the list instead of the folders shown before. */
    fun updateItems(folders: List<FolderMenuItem>) {
        items.removeAll { it is FolderMenuItem }
        items.addAll(0, folders)
        notifyDataSetChanged()
    }

    /** The count the value items (notifications) show. */
    fun updateBadgeCount(count: Int) {
        items.forEachIndexed { index, item ->
            if (item is ValueMenuItem) {
                item.value = count
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is FolderMenuItem, is DrawerMenuItem -> TYPE_ITEM
        else -> TYPE_SEPARATOR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerHolder =
        if (viewType == TYPE_SEPARATOR) {
            DrawerHolder(View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (SEPARATOR_HEIGHT_DP * parent.resources.displayMetrics.density).toInt())
            })
        } else {
            DrawerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_invites, parent, false))
        }

    override fun onBindViewHolder(holder: DrawerHolder, position: Int) {
        val view = holder.itemView
        val icon = view.findViewById<ImageView>(R.id.doc_interaction_icon)
        val text = view.findViewById<TextView>(R.id.doc_interaction_text)
        when (val item = items[position]) {
            is FolderMenuItem -> {
                icon?.visibility = View.GONE
                text?.text = item.title
                view.setOnClickListener { onFolderClick(item.folderId) }
            }
            is ActionMenuItem -> {
                icon?.visibility = View.VISIBLE
                icon?.setImageResource(item.iconDrawableRes)
                text?.text = if (item is ValueMenuItem && item.value > 0) "${item.menuItemTitle} (${item.value})" else item.menuItemTitle
                view.setOnClickListener { onActionClick(item.action) }
            }
            is DrawerMenuItem -> {
                icon?.visibility = View.VISIBLE
                icon?.setImageResource(item.iconDrawableRes)
                text?.text = item.menuItemTitle
                view.setOnClickListener(null)
            }
        }
    }

    class DrawerHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_SEPARATOR = 1
        const val SEPARATOR_HEIGHT_DP = 16
    }
}
