/*
 * Shows a list of strings as single-line text rows in a RecyclerView and passes the tapped string
 * to the callback. The adapter keeps its own mutable copy of the items. setItems replaces that
 * copy in full and then redraws every row.
 */
package com.dratavo.signnownew.view.diff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * List of text suggestions in a popup (e.g. recent emails); a tap hands the text to
 * [onItemSelected].
 */
class PopupAdapter(
        items: List<String>,
        private val onItemSelected: (String) -> Unit
) : RecyclerView.Adapter<PopupAdapter.PopupHolder>() {

    /**
     * A copy of the constructor list, so later changes to the caller's list don't reach the
     * adapter. Only setItems changes it.
     */
    private val items = items.toMutableList()

    fun setItems(newItems: List<String>) {
        items.clear()
        items.addAll(newItems)
        // A full refresh with no item diffing, so every visible row is bound again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The root of simple_list_item_1 is a TextView, which onBindViewHolder relies on when it casts
     * itemView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopupHolder =
            PopupHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: PopupHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = item
        // The listener captures the string at bind time. A recycled row gets a new listener when
        // it is bound again.
        holder.itemView.setOnClickListener { onItemSelected(item) }
    }

    class PopupHolder(view: View) : RecyclerView.ViewHolder(view)
}
