package com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.network.body.Action
import com.dratavo.signnownew.network.body.DocumentGroupInvites

/**
 * The actions of a group invite, step by step (step number, signer, what to do and its status); a
 * tap on an action hands it to [onActionClick].
 */
class StepsInGroupAdapter(
    private val onActionClick: (Action) -> Unit
) : RecyclerView.Adapter<StepsInGroupAdapter.ActionViewHolder>() {

    /** Each action with the (one-based) order of its step. */
    private val actions = mutableListOf<Pair<Int, Action>>()

    class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setSteps(steps: List<DocumentGroupInvites.Step>) {
        actions.clear()
        steps.forEach { step ->
            step.actions.orEmpty().forEach { actions.add(step.order to it) }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = actions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
        ActionViewHolder(LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val (order, action) = actions[position]
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = "$order. ${action.email.orEmpty()}"
        holder.itemView.findViewById<TextView>(android.R.id.text2).text =
            listOfNotNull(action.roleName, action.action, action.status).joinToString(" · ")
        holder.itemView.setOnClickListener { onActionClick(action) }
    }
}
