package com.dratavo.signnownew.screen_main.action

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.signnow.android.appliance.R

/**
 * Lists content actions as rows and reports a tap to the callback, together with the chosen
 * content id.
 */
class ActionsAdapter : RecyclerView.Adapter<ActionsAdapter.ActionViewHolder>() {

    private var itemResource: Int = R.layout.item_document_action
    private var chosenContentId = ""
    private var contentActionsList = listOf<ContentAction>()
    private var onItemClickedCallback: ((String, ContentAction) -> Unit)? = null

    /** Read in onCreateViewHolder, so it applies to holders created after it. */
    fun setItemResource(itemResource: Int) {
        this.itemResource = itemResource
    }

    fun setChosenContentId(id: String) {
        chosenContentId = id
    }

    /** No notify call is made; the caller refreshes the adapter. */
    fun setContentActionsList(actions: List<ContentAction>) {
        contentActionsList = actions
    }

    fun setOnItemClickedCallback(callback: (String, ContentAction) -> Unit) {
        onItemClickedCallback = callback
    }

    override fun getItemCount(): Int = contentActionsList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
        ActionViewHolder(parent.inflateLayout(itemResource))

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val item = contentActionsList[position]
        holder.itemView.findViewById<TextView>(ResourceIds.doc_interaction_text).setText(item.titleRes)
        holder.itemView.setOnClickListener { onItemClickedCallback?.invoke(chosenContentId, item) }
    }

    class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
