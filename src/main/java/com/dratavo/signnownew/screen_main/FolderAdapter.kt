/*
 * Backs a RecyclerView that shows folders, documents, a protected-folder row, an optional demo
 * guide on top and a loading row at the bottom, all kept in one list that callers fill through
 * updateItems, addPage and the notify methods. Each row's class picks a view type, a view holder
 * and a bind call, and every bind gets the current mode. Ticking documents moves the adapter
 * between Default and MultiSelect and keeps selectedItemsCount in step, and each mode change
 * rebinds all rows and is reported through onModeChanged. A reload carries ticks over by document
 * id, so the count and the mode survive refreshes.
 */
package com.dratavo.signnownew.screen_main

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.glide.GlideRequests
import com.dratavo.signnownew.data.DocumentUploadingEvent
import com.dratavo.signnownew.network.response.DownloadDocumentResult
import com.dratavo.signnownew.screen_main.d0.DemoGuideViewHolder
import com.dratavo.signnownew.screen_main.d0.DocumentViewHolder
import com.dratavo.signnownew.screen_main.d0.FolderViewHolder
import com.dratavo.signnownew.screen_main.d0.OnItemClickListener
import com.dratavo.signnownew.screen_main.d0.PlainViewHolder
import com.dratavo.signnownew.screen_main.d0.ProtectedFolderViewHolder
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.signnow.android.appliance.R

class FolderAdapter(
    private val listener: OnItemClickListener,
    private val glide: GlideRequests,
    private val onModeChanged: (FolderAdapterModes) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True from addLoading until removeLoading runs inside addPage.
     */
    var isLoading = false
        private set

    /**
     * Count of ticked items. It is recomputed from the list after each reload and set to zero when
     * selection is cleared.
     */
    private var selectedItemsCount = 0
    /**
     * While non-null, updateItems puts the guide back at position 0 after every reload, and
     * removeDemoGuideItem sets it to null.
     */
    private var demoGuideContent: DemoGuideContent? = null
    /**
     * Single backing list for every row type. Positions in it are the adapter positions used in
     * all notify calls.
     */
    private val items = ArrayList<FolderListContent>()
    /**
     * One shared instance, so the loading row can be removed by reference and can be found by its
     * type at the end of the list.
     */
    private val loadingContent = LoadingContent()
    private val folderLeadingIconDrawableRes = R.drawable.ic_folder_arrow

    /**
     * Toggles the selection of the document at [position] in the current list and keeps
     * selectedItemsCount in step. The row's own item is not used: a reload with unchanged content
     * dispatches no change, so the row stays bound to the old list's object.
     */
    private val onItemSelected = { position: Int, _: SelectableItem ->
        val selectable = items[position] as DocumentContent
        selectable.isSelected = !(selectable.isSelected)
        selectedItemsCount = if (selectable.isSelected) ++selectedItemsCount else --selectedItemsCount

        notifyItemChanged(position)

        // switch between default and multiselect modes depending on selectedItemsCount
        changeModeIfNeeded()

        // update UI if selected items count has been changed and we're in multiselect mode
        if (mode.updateSelectedItemsCount(selectedItemsCount)) onModeChanged(mode)

        listener.onItemToggle(selectable)
    }

    /**
     * The private setter means modes change only through the set*Mode methods, each of which
     * returns early if the mode is already of that kind. Every assignment rebinds all rows so they
     * pick up the new mode, then reports it.
     */
    var mode: FolderAdapterModes = FolderAdapterModes.Default
        private set(value) {
            field = value
            notifyDataSetChanged()
            onModeChanged(value)
        }

    override fun getItemCount() = items.size

    /**
     * The numbers returned here must match the branches of onCreateViewHolder. Any other row class
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is DemoGuideContent -> 5
            is FolderContent -> 1
            is DocumentContent -> 2
            is LoadingContent -> 3
            is ProtectedDocumentsItem -> 4
            else -> throw IllegalArgumentException("Incorrect view type")
        }
    }

    /**
     * Loading and demo-guide holders are not matched here, so they get no bind call and keep their
     * inflated layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FolderViewHolder -> holder.bind(items[position] as FolderContent, mode)
            is DocumentViewHolder -> holder.bind(
                items[position] as DocumentContent,
                mode,
                onItemSelected
            )
            is ProtectedFolderViewHolder -> holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> FolderViewHolder(
                inflateLayout(
                    parent,
                    R.layout.item_folder_list_new
                ),
                listener,
                folderLeadingIconDrawableRes
            )
            2 -> DocumentViewHolder(
                inflateLayout(
                    parent,
                    R.layout.item_document_list_newui
                ),
                listener,
                glide
            )
            3 -> PlainViewHolder(
                inflateLayout(
                    parent,
                    R.layout.item_loading
                )
            )
            4 -> ProtectedFolderViewHolder(
                inflateLayout(
                    parent,
                    R.layout.item_folder_protected
                ), listener
            )
            5 -> DemoGuideViewHolder(
                inflateLayout(parent, R.layout.view_starting_guide),
                listener
            )
            else -> PlainViewHolder(
                inflateLayout(
                    parent,
                    viewType
                )
            )
        }

    /**
     * Callers must set demoGuideContent first. Both callers do this, and the guide is only added
     * when position 0 does not already hold it.
     */
    private fun addDemoGuideItem() {
        // On an empty list there is no first item, and the guide is inserted as the only row.
        val firstItem = items.firstOrNull()
        if (firstItem !is DemoGuideContent) {
            items.add(0, demoGuideContent!!)
            notifyItemInserted(0)
        }
    }

    /**
     * From Default, the first tick switches to MultiSelect built with the new count, for example
     * MultiSelect(1). From MultiSelect, unticking the last item goes back to Default. Other modes
     * stay as they are.
     */
    private fun changeModeIfNeeded() {
        when (mode) {
            is FolderAdapterModes.MultiSelect -> if (selectedItemsCount <= 0) setDefaultMode()
            is FolderAdapterModes.Default -> {
                setMultiSelectMode()
            }
            else -> {
            }
        }
    }

    /**
     * Clears the flags without a notify of its own. setDefaultMode assigns the mode first, and
     * that schedules a full rebind which later draws these cleared flags.
     */
    private fun clearSelectedItems() {
        items.forEach {
            if (it is SelectableItem && it.isSelected) it.isSelected = false
        }
        selectedItemsCount = 0
    }

    /**
     * Sends no notification. addPage reports the removal together with the new rows.
     */
    private fun removeLoading() {
        isLoading = false
        if (items.last() is LoadingContent) {
            items.remove(loadingContent)
        }
    }

    fun getSelectedDocuments(): List<DocumentContent> {
        return items.filterIsInstance<DocumentContent>().filter {
            it.isSelected
        }
    }

    /**
     * Takes every selectable item, not only DocumentContent. A ticked item must have a non-null id
     * or the !! throws.
     */
    fun getSelectedDocumentsIds(): List<String> {
        return items.filter { item ->
            item is SelectableItem && item.isSelected
        }.map { it.id!! }
    }

    fun initDemoGuides() {
        demoGuideContent = DemoGuideContent()
        addDemoGuideItem()
    }

    /**
     * Clearing demoGuideContent stops updateItems from inserting the guide again.
     */
    fun removeDemoGuideItem() {
        val firstItem = items.first()
        if (firstItem is DemoGuideContent) {
            items.removeAt(0)
            notifyItemRemoved(0)
            demoGuideContent = null
        }
    }

    /**
     * Leaving Default by any setter keeps the ticks. Only a return to Default clears them.
     */
    fun setDefaultMode() {
        if (mode is FolderAdapterModes.Default) return
        mode = FolderAdapterModes.Default
        clearSelectedItems()
    }

    fun setDocumentsDisabledMode() {
        if (mode is FolderAdapterModes.DocumentsDisabled) return
        mode = FolderAdapterModes.DocumentsDisabled
    }

    fun setLongClickDisabledMode() {
        if (mode is FolderAdapterModes.LongClickDisabled) return
        mode = FolderAdapterModes.LongClickDisabled
    }

    fun setMultiSelectMode() {
        if (mode is FolderAdapterModes.MultiSelect) return
        mode = FolderAdapterModes.MultiSelect(selectedItemsCount)
    }

    fun setSelectOnlyMode() {
        if (mode is FolderAdapterModes.SelectOnly) return
        mode = FolderAdapterModes.SelectOnly
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /** Checkboxes on every document: a tap selects it (the mode setters skip a mode already set). */
    fun showCheckboxModeIfAvailable() = setSelectOnlyMode()

    /** A tap picks a document; a long press selects nothing. */
    fun showOnlyDocumentsModeIfAvailable() = setLongClickDisabledMode()

    fun getDocuments(): List<DocumentContent> = items.filterIsInstance<DocumentContent>()

    fun getDocumentsCount(): Int {
        return items.filterIsInstance<DocumentContent>().size
    }

    /**
     * Appends the loading row at the old size, for example at position 20 when 20 rows are shown.
     */
    fun addLoading() {
        if (items.last() !is LoadingContent) {
            isLoading = true
            val position = items.size
            items.add(loadingContent)
            notifyItemInserted(position)
        }
    }

    /**
     * The diff is computed while items still holds the old rows, and it is dispatched only after
     * the swap, so the adapter reads the new list when it rebinds. An empty adapter skips the diff
     * and does a full refresh.
     */
    fun updateItems(list: List<FolderListContent>) {
        // A reloaded list keeps ticked the documents it still holds, so the count and the mode match them.
        val selectedIds = getSelectedDocumentsIds()
        list.forEach { if (it is SelectableItem) it.isSelected = it.id in selectedIds }
        if (items.isEmpty()) {
            items.addAll(list)
            notifyDataSetChanged()
        } else {
            val result = DiffUtil.calculateDiff(FolderDiffCallback(items, list))
            items.clear()
            items.addAll(list)
            result.dispatchUpdatesTo(this)
        }

        if (demoGuideContent != null) {
            val firstItem = items.firstOrNull()
            if (firstItem !is DemoGuideContent) {
                addDemoGuideItem()
            }
        }
        // Worked example: with 3 documents ticked, a reload that keeps 2 of them gives a count of
        // 2. MultiSelect takes the new count and is reported. If the reload keeps none, the
        // adapter falls back to Default.
        selectedItemsCount = getSelectedDocumentsIds().size
        if (mode is FolderAdapterModes.MultiSelect && selectedItemsCount <= 0) setDefaultMode()
        else if (mode.updateSelectedItemsCount(selectedItemsCount)) onModeChanged(mode)
    }

    /**
     * One id gets a single animated removal, and an unknown id is ignored because indexOfFirst
     * returns -1, which equals NO_POSITION. Several ids are removed in one pass and followed by a
     * full refresh.
     */
    fun notifyItemsWereDeleted(ids: List<String>) {
        if (ids.isEmpty()) return
        if (ids.size == 1) {
            val index = items.indexOfFirst { it.id == ids[0] }
            if (index != RecyclerView.NO_POSITION) {
                items.removeAt(index)
                notifyItemRemoved(index)
            }
        } else {
            items.removeAll { ids.contains(it.id) }
            notifyDataSetChanged()
        }
    }

    /**
     * start counts the loading row. Worked example: 20 documents plus loading gives start 21.
     * After the loading row is removed, 10 new items fill positions 20 to 29. Position 20, where
     * the loading row was, is reported as changed, and 9 rows are inserted from 21. With no data,
     * position 20 is reported as removed.
     */
    fun addPage(data: List<FolderListContent>) {
        val start = items.size
        removeLoading()
        if (data.isNotEmpty()) {
            items.addAll(data)
            notifyItemChanged(start - 1)
            notifyItemRangeInserted(start, data.size - 1)
        } else {
            notifyItemRemoved(items.size)
        }
    }

    /**
     * Returns null when the first item with that id is not a document.
     */
    fun getDocumentById(id: String): DocumentContent? {
        return items.firstOrNull { it.id == id } as? DocumentContent
    }

    /**
     * Each matching row is swapped for a copy with the new download state and isDownloading
     * cleared, then rebound.
     */
    fun notifyThatDocumentIsDownloaded(result: DownloadDocumentResult) {
        items.forEachIndexed { index, doc ->
            if (doc is DocumentContent && doc.id == result.getDocumentId()) {
                items[index] = doc.copy(isDownloaded = result.getDownloaded(), isDownloading = false)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * isUploading is true only when the event state equals 1, and any other state clears it.
     */
    fun notifyThatDocumentIsUploading(status: DocumentUploadingEvent) {
        items.forEachIndexed { index, content ->
            if (content is DocumentContent) {
                if (content.id == status.documentId) {
                    items[index] = content.copy(isUploading = status.state == 1)
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * The document must still be in the list. An id that is not found gives index -1, and the
     * lookup then throws.
     */
    fun unHighlightDocument(content: DocumentContent) {
        val index = items.indexOfLast { it.id == content.id }
        val doc = items[index]

        items[index] = (doc as DocumentContent)
            .copy(isHighlighted = false)
        notifyItemChanged(index)
    }

    companion object
}
