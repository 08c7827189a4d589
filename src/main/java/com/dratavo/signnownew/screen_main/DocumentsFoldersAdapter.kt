/*
 * Shows a mixed list of documents, folders and trash-bin entries in one RecyclerView by handing
 * each row to one of three delegates. All three delegates get the same dataset list at
 * construction, and the adapter replaces its contents in place. getItemViewType decides which
 * delegate owns a position, and the holder's view type routes creation and binding. The rest of
 * the adapter handles lookups by id, refreshes after uploads, swapping in new data with diffing,
 * and selection state read through Selectable items.
 */
package com.dratavo.signnownew.screen_main

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.glide.GlideRequests
import com.dratavo.signnownew.screen_main.trashbin.DocumentsAdapterDelegate
import com.dratavo.signnownew.screen_main.trashbin.FolderAdapterDelegate
import com.dratavo.signnownew.screen_main.trashbin.TrashBinAdapterDelegate
import java.util.ArrayList

/**
 * Only dataset is held as a property; the callbacks go straight to the delegates.
 */
class DocumentsFoldersAdapter(
    var dataset: MutableList<FolderListContent> = mutableListOf(),
    clickCallback: ((FolderListContent) -> Unit)? = null,
    longClickCallback: ((FolderListContent) -> Boolean)? = null,
    val isTablet: Boolean = false,
    val glide: GlideRequests
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val documentsAdapterDelegate:
            DocumentsAdapterDelegate =
        DocumentsAdapterDelegate(
            dataset,
            clickCallback,
            longClickCallback,
            isTablet
        )
    private val foldersAdapterDelegate:
            FolderAdapterDelegate =
        FolderAdapterDelegate(
            dataset,
            clickCallback,
            longClickCallback,
            isTablet,
            glide
        )
    private val trashBinAdapterDelegate =
        TrashBinAdapterDelegate(
            dataset,
            clickCallback,
            longClickCallback,
            isTablet,
            glide
        )

    // Changing the sort type is forwarded to the folders delegate
    var sortType: Int = 1
        set(value) {
            field = value
            foldersAdapterDelegate.setSortType(value)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            documentsAdapterDelegate.adapterViewType -> {
                documentsAdapterDelegate.onCreateViewHolder(parent)
            }
            foldersAdapterDelegate.adapterViewType -> {
                foldersAdapterDelegate.onCreateViewHolder(parent)
            }
            trashBinAdapterDelegate.getAdapterViewType() -> {
                trashBinAdapterDelegate.onCreateViewHolder(parent)
            }
            else -> {
                throw IllegalArgumentException("View type $viewType not fits for adapter")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            documentsAdapterDelegate.adapterViewType -> {
                documentsAdapterDelegate.onBindViewHolder(
                    position,
                    holder as DocumentsAdapterDelegate.DocumentViewHolder
                )
            }
            foldersAdapterDelegate.adapterViewType -> {
                foldersAdapterDelegate.onBindViewHolder(
                    position,
                    holder as FolderAdapterDelegate.FolderViewHolder
                )
            }
            trashBinAdapterDelegate.getAdapterViewType() -> {
                trashBinAdapterDelegate.onBindViewHolder(
                    position,
                    holder as TrashBinAdapterDelegate.TrashBinItemViewHolder
                )
            }
        }
    }

    /**
     * The trash-bin delegate is asked first, so it wins any position that another delegate would
     * also claim. Positions no delegate claims get RecyclerView's default type, 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            trashBinAdapterDelegate.isForViewType(position) -> {
                trashBinAdapterDelegate.getAdapterViewType()
            }
            documentsAdapterDelegate.isForViewType(position) -> {
                documentsAdapterDelegate.adapterViewType
            }
            foldersAdapterDelegate.isForViewType(position) -> {
                foldersAdapterDelegate.adapterViewType
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    /**
     * Only entries that are DocumentContent can match. first throws NoSuchElementException when
     * none has this id.
     */
    fun getFolderById(id: String): FolderListContent {
        return dataset
            .first { (it as? DocumentContent)?.id == id }
    }

    fun getDocumentById(documentId: String): FolderListContent? {
        return dataset
            .firstOrNull { it.id == documentId }
    }

    /**
     * Refreshes every row whose id matches, so duplicate ids each get rebound. An unknown id
     * changes nothing.
     */
    fun updateDocumentUploadingState(id: String) {
        dataset.forEachIndexed { index, folderListContent ->
            if (folderListContent.id == id) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * The list is refilled in place rather than reassigned, so the object the delegates received
     * stays the one the adapter reads.
     */
    fun updateDataset(documentsListContent: List<FolderListContent>, newSortType: Int) {
        // The old contents are copied before clearing, because DiffUtil needs the previous items
        // to compute moves and changes.
        val oldDataset = ArrayList<FolderListContent>().apply {
            addAll(dataset)
        }
        dataset.clear()
        dataset.addAll(documentsListContent)
        val isSameSortType = sortType == newSortType
        sortType = newSortType
        // For example, moving from sortType 1 to 2 redraws everything, because the row order
        // changes wholesale. Two updates with the same sort type get a diff with animated item
        // updates.
        if (!isSameSortType) {
            notifyDataSetChanged()
        } else {
            val documentDiffCallback =
                FolderDiffCallback(newItems = documentsListContent, oldItems = oldDataset)
            DiffUtil.calculateDiff(documentDiffCallback).dispatchUpdatesTo(this)
        }
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    /**
     * Besides reporting whether any Selectable item is selected, it pushes that flag into the
     * trash-bin delegate on every call.
     */
    fun isMultiSelect(): Boolean {
        val result = dataset
            .any { (it is Selectable && it.isSelected) }
        trashBinAdapterDelegate.setMultiSelectMode(result)
        return result
    }

    fun selectedItems(): List<FolderListContent> {
        return dataset
            .filter { (it is Selectable) && (it.isSelected) }
    }

    /**
     * The non-null assertion throws if a selected item has a null id.
     */
    fun selectedItemsId(): List<String> {
        return selectedItems()
            .map { it.id!! }
    }

    /**
     * Uses the same predicate as selectedItems, so the two always agree on which items count.
     */
    fun countSelectedItems(): Int {
        return dataset
            .count { (it is Selectable) && (it.isSelected) }
    }

    /**
     * No notify call is made here, so rows already on screen keep their selected look until
     * something rebinds them.
     */
    fun clearSelectedItems() {
        dataset.forEach { item ->
            if (item is Selectable && item.isSelected) {
                item.isSelected = false
            }
        }
    }

    companion object
}
