/*
 * Shows a group's documents in the platform two-line layout, with the name on top and the update
 * time below, and reports taps to onDocumentClick. setDocuments replaces the whole list and
 * redraws every row.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.glide.AppRequestManager
import com.dratavo.signnownew.network.body.DocumentForSingleGroup
import com.dratavo.signnownew.utils.DateUtils

/**
 * The documents of a group (name, last update); a tap opens the document. The group documents
 * carry no thumbnail, so [glide] loads nothing here.
 */
class DocumentsInGroupAdapter(
    private val glide: AppRequestManager,
    private val onDocumentClick: (DocumentForSingleGroup) -> Unit
) : RecyclerView.Adapter<DocumentsInGroupAdapter.DocumentViewHolder>() {

    private val documents = mutableListOf<DocumentForSingleGroup>()

    class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setDocuments(list: List<DocumentForSingleGroup>) {
        documents.clear()
        documents.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = documents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder =
        DocumentViewHolder(LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val document = documents[position]
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = document.documentName
        // A document without an update time gets an empty second line instead of a null.
        holder.itemView.findViewById<TextView>(android.R.id.text2).text =
            document.updated?.let { DateUtils.formatShortDateTime(it) }.orEmpty()
        // The listener captures this row's document, so each rebind replaces it with the current
        // one.
        holder.itemView.setOnClickListener { onDocumentClick(document) }
    }
}
