/*
 * Shows a single-choice list in three steps. setItems replaces the titles and refreshes,
 * setSelectedPosition records the checked row, and binding checks the row whose position matches
 * it.
 */
package com.dratavo.signnownew.screen_options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/** The re-authentication periods, one checked; a tap hands its position to [onOptionClicked]. */
class ReAuthAdapter(
    private val onOptionClicked: (Int) -> Unit
) : RecyclerView.Adapter<ReAuthAdapter.ReAuthViewHolder>() {

    private val items = mutableListOf<String>()
    /**
     * Starts at the first row.
     */
    private var selectedPosition = 0

    fun setItems(titles: List<String>) {
        items.clear()
        items.addAll(titles)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        // Only records the position; rows already on screen keep their check until they are bound
        // again.
        selectedPosition = position
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReAuthViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false)
    )

    /**
     * The platform single-choice layout has a CheckedTextView root, which the cast relies on. With
     * 6 titles and selected position 2, only the third row is checked.
     */
    override fun onBindViewHolder(holder: ReAuthViewHolder, position: Int) {
        (holder.itemView as CheckedTextView).apply {
            text = items[position]
            isChecked = position == selectedPosition
        }
        // adapterPosition is read at click time, so it reflects the row's current place, and it is
        // NO_POSITION once the row has left the adapter.
        holder.itemView.setOnClickListener { onOptionClicked(holder.adapterPosition) }
    }

    class ReAuthViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
