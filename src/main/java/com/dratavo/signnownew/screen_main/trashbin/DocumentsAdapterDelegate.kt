/*
 * Binds the document rows of a list that mixes folders and documents in one dataset it shares with
 * other delegates. The owning adapter asks isForViewType for each position and tells this
 * delegate's rows apart by adapterViewType. It then calls onCreateViewHolder and onBindViewHolder,
 * and binding reads the same dataset by position, so the list must not change between the check
 * and the bind.
 */
package com.dratavo.signnownew.screen_main.trashbin

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer

/**
 * Binds the DocumentContent rows of DocumentsFoldersAdapter's shared dataset.
 */
class DocumentsAdapterDelegate(
    private val dataset: List<FolderListContent>,
    private val documentsClickCallback: ((FolderListContent) -> Unit)?,
    private val longClickCallback: ((FolderListContent) -> Boolean)?,
    private val tablet: Boolean
) {

    /**
     * Caches no views, so binding looks its text views up again on every bind.
     */
    class DocumentViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer

    /**
     * 1 here and 2 in FolderAdapterDelegate, so the two row kinds get distinct view types.
     */
    val adapterViewType: Int
        get() = 1

    fun isForViewType(position: Int): Boolean {
        // An empty dataset answers false without indexing; otherwise position must lie inside the
        // dataset or the lookup throws.
        return dataset.isNotEmpty() && dataset[position] is DocumentContent
    }

    fun onCreateViewHolder(parent: ViewGroup): DocumentViewHolder {
        return DocumentViewHolder(parent.inflateLayout(R.layout.item_document_list_newui))
    }

    fun onBindViewHolder(
        position: Int,
        holder: DocumentViewHolder
    ) {
        // Throws ClassCastException unless isForViewType was true for this position.
        val documentContent = dataset[position] as DocumentContent
        holder.itemView.apply {
            // Listeners are set again on every bind because a recycled view would otherwise keep
            // those of its previous row.
            this.setOnClickListener {
                documentsClickCallback?.invoke(documentContent)
            }
            this.setOnLongClickListener {
                // With no callback the long click reports false, so the event is not consumed.
                longClickCallback?.invoke(documentContent) ?: false
            }
            findViewById<TextView>(R.id.document_title).text = documentContent.title
            // Tablets show the updated time through formatDotDate and phones through
            // formatDateTimeAt.
            findViewById<TextView>(R.id.document_date).text =
                if (tablet) {
                    DateUtils.formatDotDate(documentContent.updated)
                } else {
                    DateUtils.DateFormatter.formatDateTimeAt(documentContent.updated)
                }
        }
    }
}
