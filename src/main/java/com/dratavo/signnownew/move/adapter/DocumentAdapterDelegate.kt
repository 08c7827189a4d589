/*
 * Binds document rows in a mixed move list. isForViewType claims positions holding
 * DocumentContent, and onCreateViewHolder inflates the document row layout. onBindViewHolder
 * writes the title. Only when enableAllItems is set does it also turn the title black and send
 * taps to documentClickCallback.
 */
package com.dratavo.signnownew.move.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.dratavo.signnownew.utils.helpers.ViewInflateUtils
import com.signnow.android.appliance.R

class DocumentAdapterDelegate(
    private val documents: List<MoveContent>,
    private val documentClickCallback: ((DocumentContent) -> Unit)? = null,
    private val enableAllItems: Boolean = false
) {

    /**
     * Fixed view type 200, which differs from FolderAdapterDelegate's 100 so the two row kinds get
     * separate view types.
     */
    val adapterViewType: Int
        get() = 200

    fun isForViewType(
        position: Int
    ): Boolean {
        // The bounds check returns false instead of throwing for positions at or past the end;
        // with 3 entries, position 3 gives false.
        return if (documents.size - 1 >= position) {
            documents[position] is DocumentContent
        } else {
            false
        }
    }

    fun onCreateViewHolder(
        parent: ViewGroup
    ): DocumentViewHolder {
        return DocumentViewHolder(
            view = ViewInflateUtils.inflateLayout(
                parent,
                R.layout.item_move_document
            )
        )
    }

    fun onBindViewHolder(
        position: Int,
        viewHolder: DocumentViewHolder
    ) {
        (documents[position] as DocumentContent).let { document ->
            viewHolder.itemView.findViewById<TextView>(ResourceIds.document_title).text = document.title
            // With enableAllItems false the row only gets its title, with no colour change or
            // click listener, so taps do nothing.
            if (enableAllItems) {
                viewHolder.itemView.let {
                    it.findViewById<TextView>(ResourceIds.document_title).setTextColor(it.resources.getColor(R.color.black))
                    it.setOnClickListener {
                        documentClickCallback?.invoke(document)
                    }
                }
            }
        }
    }

    class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
