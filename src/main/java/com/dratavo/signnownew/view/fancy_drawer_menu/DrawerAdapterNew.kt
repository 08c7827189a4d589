/*
 * Lists the drawer entries in a RecyclerView, using one inflated row layout for menu and action
 * items and a bare View for spaces. setItems replaces the whole list. selectRoute then flips
 * isSelected on the menu items in place, and onBindViewHolder turns that flag into bold text. Rows
 * are recycled between menu and action items, so each bind sets the icon visibility and the
 * typeface explicitly. Taps on menu and action rows pass the bound item to onItemClick, while
 * spaces take no clicks.
 */
package com.dratavo.signnownew.view.fancy_drawer_menu

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.MainScreenFragmentRoute
import com.signnow.android.appliance.R

/**
 * The navigation drawer's list: menu items (folders; the one of the opened screen is shown bold),
 * action items with an icon, and spaces. A tap on a menu or action item goes to [onItemClick].
 */
class DrawerAdapterNew(
        private val onItemClick: (DrawerItem) -> Unit
) : RecyclerView.Adapter<DrawerAdapterNew.DrawerHolder>() {

    /**
     * Starts empty. Only setItems fills it, and selectRoute changes items inside it.
     */
    private val items = mutableListOf<DrawerItem>()

    fun setItems(newItems: List<DrawerItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** Marks the menu item that leads to the same kind of screen as [route] as selected. */
    fun selectRoute(route: MainScreenFragmentRoute) {
        // Only the classes are compared, not the values, so two destinations of the same class but
        // different content both count as a match. Every matching menu item is selected and every
        // other one is cleared.
        items.filterIsInstance<MenuDrawerItem>().forEach {
            it.isSelected = it.destination::class == route::class
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Spaces get their own view type, so a bare View never reaches the menu or action binding,
     * whose findViewById calls with !! would throw on it.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SpaceDrawerItem -> TYPE_SPACE
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerHolder =
            if (viewType == TYPE_SPACE) {
                // An empty View whose height is set only when it is bound.
                DrawerHolder(View(parent.context))
            } else {
                // Menu and action items share this row. Whether the icon shows is decided per item
                // at bind time.
                DrawerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_invites, parent, false))
            }

    override fun onBindViewHolder(holder: DrawerHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is SpaceDrawerItem -> {
                // Converts dp to pixels and truncates. For example, heightDp 12 at density 2.0
                // gives 24 px.
                view.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (item.heightDp * view.resources.displayMetrics.density).toInt()
                )
                // Taps on a space never reach onItemClick.
                view.setOnClickListener(null)
            }
            is MenuDrawerItem -> {
                // The holder may last have shown an action item's icon, so the icon is hidden
                // again.
                view.findViewById<ImageView>(R.id.doc_interaction_icon)!!.visibility = View.GONE
                view.findViewById<TextView>(R.id.doc_interaction_text)!!.apply {
                    text = item.title
                    setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
                }
                view.setOnClickListener { onItemClick(item) }
            }
            is ActionDrawerItem -> {
                view.findViewById<ImageView>(R.id.doc_interaction_icon)!!.apply {
                    visibility = View.VISIBLE
                    setImageResource(item.iconDrawableRes)
                }
                view.findViewById<TextView>(R.id.doc_interaction_text)!!.apply {
                    text = item.menuItemTitle
                    // Resets the typeface in case the holder last showed a bold, selected menu
                    // item.
                    setTypeface(null, Typeface.NORMAL)
                }
                view.setOnClickListener { onItemClick(item) }
            }
        }
    }

    class DrawerHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The two values only need to differ from each other.
     */
    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_SPACE = 1
    }
}
