/*
 * Binds DocumentInteraction entries into RecyclerView rows, filling each row's text and icon from
 * its entry and attaching a click listener only when the entry is enabled. Assigning any field
 * does not notify the RecyclerView, so new values appear only once rows are bound again.
 */
package com.dratavo.signnownew.screen_main.actions

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.signnow.android.appliance.R

class DocumentActionsAdapter(var onItemClickedCallback: ((String, DocumentInteraction) -> Unit)? = null) :
    RecyclerView.Adapter<DocumentActionsAdapter.ActionViewHolder>() {

    /**
     * Read when a row is clicked, not when it is bound, so rows that are already bound report the
     * latest value.
     */
    var chosenContentId = ""

    /**
     * This layout must contain views with the ids ResourceIds.doc_interaction_text and
     * ResourceIds.doc_interaction_icon, because onBindViewHolder looks both up.
     */
    var itemResource: Int = R.layout.item_document_action

    var contentActionsList = listOf<DocumentInteraction>()

    override fun getItemCount(): Int {
        return contentActionsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        return ActionViewHolder(inflateLayout(parent, itemResource))
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val item = contentActionsList[position]
        with(holder.itemView) {
            findViewById<TextView>(ResourceIds.doc_interaction_text).setText(item.titleRes)
            findViewById<ImageView>(ResourceIds.doc_interaction_icon).setImageResource(item.iconRes)
            if (item.enabled) {
                alpha = 1f
                setOnClickListener {
                    onItemClickedCallback?.invoke(chosenContentId, item)
                }
            } else {
                alpha = .5f
                // Holders are recycled across positions, so this clears any listener left behind
                // by an enabled item bound earlier.
                setOnClickListener(null)
            }
        }
    }

    class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
