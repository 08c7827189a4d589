/*
 * Base screen for browsing cloud storage. onCreate runs fetchArguments before initView, so
 * subclasses can rely on their arguments when building the UI. When a subclass finishes
 * downloading a file, it calls notifyFileDownloaded, which passes the local path on over EventBus
 * and closes the screen. isAttachmentImportMode decides which event type is sent. initSearch wires
 * the toolbar search, and startCreateFolderFlow asks the user for a folder name.
 */
package com.dratavo.signnownew.clouds

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import com.dratavo.signnownew.clouds.dto.CloudDTO
import com.dratavo.signnownew.clouds.dto.CloudDTOForAttachment
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.AnalyticsLogger
import app.base.loading.BaseActivityWithLoading
import de.greenrobot.event.EventBus

abstract class BaseCloudActivity : BaseActivityWithLoading() {
    protected var isAttachmentImportMode = false

    companion object

    fun close() {
        finish()
    }

    // Create and post event according to attachment flag
    fun notifyFileDownloaded(absolutePath: String) {
        // A sticky post stays in EventBus after delivery, so a subscriber that registers later
        // still gets the attachment path. A plain CloudDTO reaches only subscribers that are
        // registered at the time of the post.
        if (isAttachmentImportMode) {
            EventBus.getDefault().postSticky(CloudDTOForAttachment(absolutePath))
        } else {
            EventBus.getDefault().post(CloudDTO(absolutePath))
        }

        close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchArguments()
        initView()
    }

    protected fun initSearch(menu: Menu, searchQuery: String = "",
                             onSearch: ((String) -> Unit)? = null) {
        // The menu must already hold an action_search item whose action view is a SearchView;
        // otherwise the lookup or the cast throws.
        val searchMenuItem = menu.findItem(R.id.action_search)
        val searchView = searchMenuItem.actionView as SearchView
        searchView.queryHint = getString(R.string.menu__search_hint)

        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Collapsing the search rebuilds the options menu, so onCreateOptionsMenu runs
                // again.
                invalidateOptionsMenu()
                return true
            }
        })

        // The query is restored before the listener is attached on the next step, so putting the
        // text back does not fire onSearch. Passing false keeps it from being submitted.
        searchView.setQuery(searchQuery, false)

        searchView.setOnQueryTextListener(SearchQueryListener(onSearch))
    }

    /**
     * Shows Adding Folder dialog and pass a folder name to [submitCallback] on OK pressing.
     *
     * @param submitCallback callback on OK dialog button click
     */
    protected fun startCreateFolderFlow(submitCallback: (String) -> Unit) {
        val dlg = InputTextDialog.newInstance(null).apply {
            positiveButtonText = R.string.add
            message = R.string.add_folder_message
            title = R.string.adding_folder
            hint = R.string.folder_name
            positiveCallback = {
                submitCallback(it)
            }
        }
        KeyboardUtils.showDialog(this, dlg, "INPUT_TEXT_TAG")
    }

    abstract fun fetchArguments()

    abstract fun initView()

    private class SearchQueryListener(
            private val onSearch: ((String) -> Unit)?
    ) : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            onSearch?.invoke(newText)
            return true
        }

        // Submitting logs the query and then runs the same callback as typing. Returning true
        // marks the event as handled.
        override fun onQueryTextSubmit(query: String): Boolean {
            AnalyticsLogger.log("onQueryTextSubmit", query)
            onSearch?.invoke(query)
            return true
        }
    }
}
