/*
 * Drives the grid of chosen documents. The first tile is a placeholder added by addEmptyDocument
 * that calls back to add documents, and each later tile is a document that removes itself when
 * tapped. Incoming documents are merged after the placeholder, duplicates are dropped, and changes
 * are animated through DiffUtil. The owner is told through adapterStateChanged when documents are
 * added or when the last real one is removed.
 */
package com.dratavo.signnownew.screen_create_folder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.glide.GlideRequests
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.loadFromUrl
import com.dratavo.signnownew.view.DocumentPreview
import com.signnow.android.appliance.R

class CreateFolderDocumentsAdapter(
    private val glide: GlideRequests,
    private val addDocumentsCallback: () -> Unit,
    private val adapterStateChanged: () -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_EMPTY = 4357934
        private const val TYPE_CONTENT = 4357935
        private const val ERROR_UNKNOWN_VIEWHOLDER = "Unknown view type"
    }

    private var documents = mutableListOf<SelectedDocumentDTO>()

    fun addEmptyDocument() {
        documents.add(
            SelectedDocumentDTO(
                isEmpty = true
            )
        )
        adapterStateChanged.invoke()
    }

    /**
     * Drops entries with an empty id, which leaves out the placeholder because its documentId
     * defaults to empty.
     */
    fun getSelectedIds() = documents.filter { it.documentId.isNotEmpty() }.map { it.documentId }

    /**
     * Greater than 1 because one slot holds the placeholder.
     */
    fun hasDocuments() = documents.size > 1

    override fun getItemCount(): Int = documents.size

    override fun getItemViewType(position: Int): Int = when (documents[position].isEmpty) {
        true -> TYPE_EMPTY
        false -> TYPE_CONTENT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val doc = documents[position]
        when (holder.itemViewType) {
            TYPE_EMPTY -> bindEmpty(holder.itemView)
            TYPE_CONTENT -> bindContent(holder.itemView, doc)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_EMPTY -> ViewHolder(
                parent.inflateLayout(
                    R.layout.item_empty_selected_doc
                )
            )
            TYPE_CONTENT -> ViewHolder(
                parent.inflateLayout(
                    R.layout.item_selected_doc
                )
            )
            else -> throw IllegalArgumentException(ERROR_UNKNOWN_VIEWHOLDER)
        }

    fun addDocuments(documentsDto: List<SelectedDocumentDTO>) {
        val prevDocs = documents.toMutableList()
        // Inserts right after the placeholder; on an empty list index 1 is out of bounds, so
        // addEmptyDocument must come first.
        documents.addAll(1, documentsDto)
        // Duplicates are equal data-class instances, and the first occurrence wins: with [empty,
        // A] and input [A, B], the list becomes [empty, A, B, A] and then [empty, A, B].
        documents = documents.distinct().toMutableList()
        DiffUtil.calculateDiff(
            FolderDiffCallback(
                documents,
                prevDocs
            )
        ).dispatchUpdatesTo(this)
        // Fires on every add that leaves at least one real document, even when nothing new
        // survived deduplication.
        if (documents.size > 1) {
            adapterStateChanged.invoke()
        }
    }

    private fun removeDocument(document: SelectedDocumentDTO) {
        val index = documents.indexOf(document)
        documents.removeAt(index)
        notifyItemRemoved(index)
        // Notifies once no real document remains.
        if (documents.size <= 1) adapterStateChanged.invoke()
    }

    private fun bindEmpty(view: View) {
        view.setOnClickListener {
            addDocumentsCallback.invoke()
        }
    }

    private fun bindContent(view: View, document: SelectedDocumentDTO) {
        // A null preview link clears the image, so a recycled view does not keep showing an
        // earlier document's preview.
        document.previewLink?.let {
            view.findViewById<DocumentPreview>(R.id.doc_preview)
                .findViewById<ImageView>(R.id.image_preview)
                .loadFromUrl(it, glide)
        } ?: glide.clear(
            view.findViewById<DocumentPreview>(R.id.doc_preview)
                .findViewById<ImageView>(R.id.image_preview)
        )

        view.setOnClickListener {
            removeDocument(document)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
