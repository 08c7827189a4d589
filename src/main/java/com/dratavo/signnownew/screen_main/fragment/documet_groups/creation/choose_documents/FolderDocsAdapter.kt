/*
 * Drives a RecyclerView list that mixes folders and documents from one backing list, `items`,
 * which `addItems` replaces wholesale. `getItemViewType` sorts each entry into a document row or a
 * folder row, and `onCreateViewHolder` inflates the matching layout. `onBindViewHolder` then fills
 * that layout. A folder tap goes to `onItemChanged`. A document tap first stores the selection in
 * `items` and redraws the row, and only then reports the stored item to `onItemSelected`.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.clouds.BaseCloudAdapter
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.show2
import com.signnow.android.appliance.R

class FolderDocsAdapter(private val mCallback: BaseCloudAdapter.Callback<FolderToChoose, DocToChoose>) :
    RecyclerView.Adapter<FolderDocsAdapter.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; only DOC_TYPE
     * is compared explicitly, every other code falls to the folder layout.
     */
    val DOC_TYPE = 0
    val FOLDER_TYPE = 1
    val items = mutableListOf<DocFolderBase>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Any entry that is not a DocToChoose, e.g. a FolderToChoose, yields FOLDER_TYPE (1), so a
        // folder row is inflated for it.
        return when (items[position]) {
            is DocToChoose -> {
                DOC_TYPE
            }
            else -> {
                FOLDER_TYPE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            DOC_TYPE -> {
                ViewHolderDoc(
                    parent.inflateLayout(
                        R.layout.doc_to_choose_item
                    )
                )
            }
            else -> {
                ViewHolderFolder(
                    parent.inflateLayout(
                        R.layout.folder_to_choose_item
                    )
                )
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row, so passing an empty list clears the screen.
     */
    fun addItems(list: List<DocFolderBase>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: DocFolderBase = items[position]

        // Holder class follows the view type, so a folder holder only ever receives a non-document
        // item; the safe cast below makes the tap do nothing for any non-folder entry.
        if (holder is ViewHolderFolder) {
            holder.itemView.findViewById<TextView>(R.id.tv_folder_name).text =
                item.name
            holder.itemView.setOnClickListener {
                (item as? FolderToChoose)?.run {
                    mCallback.onItemChanged(this)
                }
            }
        }

        if (holder is ViewHolderDoc) {
            (item as? DocToChoose)?.run {

                holder.itemView.findViewById<TextView>(R.id.tv_doc_name_preview).text =
                    this.name
                holder.itemView.findViewById<TextView>(R.id.tv_fields_count).text =
                    this.fieldsCount.toString()
                holder.itemView.findViewById<TextView>(R.id.tv_signers_count).text =
                    this.signersCount.toString()
                holder.itemView.findViewById<TextView>(R.id.tv_timestamp).text =
                    DateUtils.DateFormatter.formatShortDateTime(this.timestamp)

                // A locked document is drawn with the same highlight as a selected one, even
                // though setSelection never marks it selected.
                if (this.isLocked || this.isSelected) {
                    holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.selected_document_to_choose
                        )
                    )
                } else {
                    holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.white
                        )
                    )
                }

                // Both branches set alpha and tint explicitly, so a recycled row never keeps the
                // look of a previously bound document.
                setDocumentEnabled(this, holder.itemView)

                holder.itemView.setOnClickListener {
                    // Taps on disabled documents, or on one already selected, are ignored, so
                    // onItemSelected fires at most once per selection.
                    if (this.isEnabled && this.isSelected.not()) {
                        setSelection(this, position)
                        // Reads the entry back from items after setSelection has replaced it, so
                        // the callback receives the updated copy; for a locked document that copy
                        // still has isSelected false.
                        mCallback.onItemSelected(items[position] as DocToChoose)
                    }
                }

                // Counter views are shown or hidden on every bind because recycled rows keep the
                // visibility from their previous item.
                if (this.hasCounters) {
                    showCounters(holder.itemView)
                } else {
                    hideCounters(holder.itemView)
                }
            }
        }
    }

    private fun hideCounters(view: View) {
        hide(view.findViewById<ImageView>(R.id.iv_roles_count))
        hide(view.findViewById<TextView>(R.id.tv_signers_count))
        hide(view.findViewById<ImageView>(R.id.iv_fields_count_preview))
        hide(view.findViewById<TextView>(R.id.tv_fields_count))
    }

    private fun showCounters(view: View) {
        show2(view.findViewById<ImageView>(R.id.iv_roles_count))
        show2(view.findViewById<TextView>(R.id.tv_signers_count))
        show2(view.findViewById<ImageView>(R.id.iv_fields_count_preview))
        show2(view.findViewById<TextView>(R.id.tv_fields_count))
    }

    /**
     * Enabled documents get full opacity and a main_blue icon tint; disabled ones get alpha 0.5
     * and a gray tint, with SRC_IN recoloring the icon's opaque pixels.
     */
    private fun setDocumentEnabled(document: DocToChoose, view: View) {
        if (document.isEnabled) {
            view.findViewById<TextView>(R.id.tv_doc_name_preview).alpha = 1f
            view.findViewById<TextView>(R.id.tv_timestamp).alpha = 1f
            view.findViewById<ImageView>(R.id.iv_pdf_logo_preview)
                .setColorFilter(
                    ContextCompat.getColor(view.context, R.color.main_blue),
                    PorterDuff.Mode.SRC_IN
                )
        } else {
            view.findViewById<TextView>(R.id.tv_doc_name_preview).alpha = .5f
            view.findViewById<TextView>(R.id.tv_timestamp).alpha = .5f
            view.findViewById<ImageView>(R.id.iv_pdf_logo_preview)
                .setColorFilter(
                    ContextCompat.getColor(view.context, R.color.gray),
                    PorterDuff.Mode.SRC_IN
                )
        }
    }

    private fun setSelection(document: DocToChoose, position: Int) {
        val canBeSelected = !document.isLocked
        // A locked document stays unselected.
        items[position] = document.copy(isSelected = canBeSelected)
        notifyItemChanged(position)
    }

    /**
     * Holders store no view references; every bind looks its views up again through findViewById
     * on itemView.
     */
    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ViewHolderFolder(view: View) : ViewHolder(view)

    class ViewHolderDoc(view: View) : ViewHolder(view)
}
