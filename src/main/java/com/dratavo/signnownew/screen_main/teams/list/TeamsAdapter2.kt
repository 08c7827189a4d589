/*
 * Shows each team's name in a single-line platform row, with the rows rebuilt in full whenever
 * setItems hands over a new list.
 */
package com.dratavo.signnownew.screen_main.teams.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The teams list; a tap on a team hands it to the click set by [setOnItemClick]. */
class TeamsAdapter2 : RecyclerView.Adapter<TeamsAdapter2.TeamViewHolder>() {

    private val items = mutableListOf<TeamContent>()
    /**
     * Null until setOnItemClick runs, so taps before then do nothing.
     */
    private var onItemClick: ((TeamContent) -> Unit)? = null

    fun setOnItemClick(onItemClick: (TeamContent) -> Unit) {
        this.onItemClick = onItemClick
    }

    fun setItems(teams: List<TeamContent>) {
        // The teams are copied into this list, so later changes to the caller's list don't reach
        // the rows until setItems is called again.
        items.clear()
        items.addAll(teams)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TeamViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    )

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        val team = items[position]
        holder.itemView.findViewById<TextView>(android.R.id.text1)?.text = team.name
        // Binds this position's team, so a recycled row gets a fresh listener on each bind.
        holder.itemView.setOnClickListener { onItemClick?.invoke(team) }
    }

    class TeamViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
