/*
 * Shows a folder's documents as a paged list for screens that subclass this fragment, feeding a
 * FolderAdapter from a view model chosen by the subclass. The view model's LiveData streams
 * replace the content, append pages, mark uploads and drive the swipe-refresh indicator, and
 * download results from DownloadRegistry mark finished documents. A subclass must pass its
 * RecyclerView to attachRecyclerView; scrolling then asks the view model for the next page, using
 * the adapter's document count as the offset. Click callbacks default to no-ops or are forwarded
 * to open hooks that subclasses override.
 */
package com.dratavo.signnownew.screen_main.system_folder

import android.os.Bundle
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.mvvm.BaseMVVMFragmentV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_main.GuideAction
import com.dratavo.signnownew.screen_main.FolderAdapter
import com.dratavo.signnownew.screen_main.FolderAdapterModes
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.d0.OnItemClickListener
import com.dratavo.signnownew.screen_main.mvvm.MainActivityViewModel
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.workers.DownloadRegistry
import com.dratavo.signnownew.view.SwipeRefreshLayoutWithEmpty
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.AnalyticsLogger
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Base fragment for document lists.
 * All common view/adapter/model operations are located here.
 */
abstract class SnContentFragment<T : SnContentViewModel> : BaseMVVMFragmentV2<T>(), OnItemClickListener {

    /**
     * Holds the download-result subscription made in onCreate and is cleared in onDestroy.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * The adapter is built while the fragment is constructed, so it receives this fragment before
     * any subclass property is initialized; the method reference sends adapter mode changes to
     * updateUiAfterAdapterModeChanged.
     */
    @Suppress("LeakingThis")
    val documentsAdapter: FolderAdapter =
        FolderAdapter(this, getKoin().get(), this::updateUiAfterAdapterModeChanged)

    private var recyclerView: RecyclerView? = null
    /**
     * Set in onCreate from the arguments, or to an empty string when the argument is absent.
     */
    lateinit var folderId: String

    /**
     * Passed to the view model on both refresh and paging.
     */
    abstract val loadDocsMode: GetDocumentsMode

    /** The view model under the name the list code uses. */
    val viewModel: T
        get() = vm

    /**
     * Shared with the host activity; refreshData can set its selected file id.
     */
    private val vmOfParent: MainActivityViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        folderId = arguments?.getString("args_folder_id") ?: ""

        // Observation starts in onCreate, so it is tied to the fragment rather than to its view.
        observeLiveData()
        observeFileDownloadingResult()
    }

    override fun onDestroyView() {
        // The view reference is dropped with the view so the fragment does not hold it.
        recyclerView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clearing keeps the composite usable, so later subscriptions can still be added.
        disposable.clear()
        super.onDestroy()
    }

    /**
     * Keeps a layout manager the list already has. Each call adds another scroll listener.
     */
    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView

        with(this.recyclerView!!) {
            adapter = documentsAdapter
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            }
            addOnScrollListener(getOnScrollListener())
        }
    }

    /** Takes [recyclerView] as the list of this screen (the name some screens use). */
    fun getRecyclerView(recyclerView: RecyclerView?) {
        recyclerView?.let { attachRecyclerView(it) }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Posted so it runs after pending list work; nothing is posted if no list is attached.
        recyclerView?.post {
            documentsAdapter.addPage(emptyList())
        }
    }

    protected fun notifyItemsWereRemoved(ids: List<String>) {
        // The adapter is returned to its default mode before the removed ids are applied, then the
        // contentLoaded hook runs.
        documentsAdapter.setDefaultMode()
        documentsAdapter.notifyItemsWereDeleted(ids)
        contentLoaded()
    }

    private fun getMaxVisibleItemsOnDisplayCount(): Int {
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val heightPixels: Int = dm.heightPixels
        // Example: a 1920 px display with 160 px items gives 1920 / 160 - 1 = 11. With no activity
        // the height stays 0, which gives -1.
        return heightPixels / resources.getDimensionPixelOffset(R.dimen
            .document_list_approximate_item_height) - 1
    }

    private fun getOnScrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recycledByAdapter: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recycledByAdapter, dx, dy)

            if (shouldLoadNextPage()) {
                loadMoreItems(documentsAdapter.getDocumentsCount())
            }
        }
    }

    /**
     * The error callback logs once. Under RxJava an error ends the subscription, so later results
     * are not received.
     */
    private fun observeFileDownloadingResult() {
        disposable.add(DownloadRegistry.resultSubject
            .compose(applySchedulersObservable())
            .subscribe({
                documentsAdapter.notifyThatDocumentIsDownloaded(it)
            }, {
                AnalyticsLogger.logError("DOCUMENT_DOWNLOAD", "Document wasn't downloaded. Error: ${it.localizedMessage}")
            }))
    }

    protected open fun refreshData(fileId: String? = null) {
        // The reset always runs first. When fileId is null, the elvis branch asks the view model
        // to show refreshing, passing the adapter's current document count.
        viewModel.resetData()
        fileId?.let {
            vmOfParent.selectedFileId.setId(it)
        } ?: viewModel.showRefreshing(loadDocsMode, documentsAdapter.getDocumentsCount())
    }

    protected open fun contentLoaded() {}

    protected open fun updateUiAfterAdapterModeChanged(mode: FolderAdapterModes) {}

    private fun observeLiveData() {
        with(viewModel) {
            observe(uploadFile) { documentsAdapter.notifyThatDocumentIsUploading(it) }
            observe(pageLiveData) { documentsAdapter.addPage(it) }
            observe(isRefreshing) {
                // The swipe layout is looked up in the current view on every emission.
                requireView().findViewById<SwipeRefreshLayoutWithEmpty>(R.id.srl_sync)!!
                    .isRefreshing = it
            }
            observe(docList) { showContent(it) }
            observe(reload) { refreshData() }
        }
    }

    // Next page is requested when the last document is fully visible and the list does not fit on the screen.
    private fun shouldLoadNextPage(): Boolean {
        val positionOfLastVisibleItem: Int =
            ((recyclerView?.layoutManager as? LinearLayoutManager))?.findLastCompletelyVisibleItemPosition()
                ?: 0
        val docSize: Int = documentsAdapter.getDocumentsCount()
        // Rows that are not documents are treated as coming before the documents. Example: 22 rows
        // and 20 documents leave 2 extra rows, so position 21 maps to document 19.
        val lastVisibleItemRelativePositionInAllDocuments: Int = positionOfLastVisibleItem - (documentsAdapter.itemCount - docSize)
        // A negative value means the last fully visible row is not a document, or no position was
        // found.
        if (lastVisibleItemRelativePositionInAllDocuments < 0) {
            return false
        }

        val totalItemCount: Int = documentsAdapter.itemCount
        val hasMoreItems: Boolean = getMaxVisibleItemsOnDisplayCount() < totalItemCount
        // In the example, 20 - 19 = 1, so the next page is requested if the adapter is not loading
        // and 11 < 22.
        return docSize - lastVisibleItemRelativePositionInAllDocuments <= 1 &&
                !documentsAdapter.isLoading && hasMoreItems
    }

    private fun loadMoreItems(offset: Int) {
        // Posting defers the change to the list until the scroll callback has returned. The
        // loading row is added before the view model request.
        recyclerView?.post {
            documentsAdapter.addLoading()
            viewModel.loadMoreDocumentsData(offset, loadDocsMode)
        }
    }

    private fun showContent(data: List<FolderListContent>) {
        // Replacing the items resets the list to the top before the contentLoaded hook runs.
        activity?.runOnUiThread {
            documentsAdapter.updateItems(data)
            recyclerView?.scrollToPosition(0)
            contentLoaded()
        }
    }

    override fun onItemClick(content: FolderListContent) {}

    /**
     * Long clicks report true and do nothing else.
     */
    override fun onItemLongClick(content: FolderListContent) = true

    open fun onItemClickInSelectionMode(content: FolderListContent) {}

    /**
     * Toggles and more-clicks go to open hooks, so subclasses override those hooks rather than the
     * listener methods.
     */
    override fun onItemToggle(item: FolderListContent) = onItemClickInSelectionMode(item)

    open fun onLeadingIconClick(content: FolderListContent) {}

    override fun onMoreClick(item: FolderListContent) = onLeadingIconClick(item)

    override fun onDemoAction(action: GuideAction) {}

    override fun onBackPressed() = true

    companion object
}
