package com.dratavo.signnownew.screen_main.system_folder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.daimajia.androidanimations.library.Techniques
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dratavo.signnownew.actions.ContentActionNew
import com.dratavo.signnownew.navigation.navigate
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.screen_main.FolderAdapterModes
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.screen_serach_documents.v2.model.SearchDocumentsArgs
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.SnLinearLayoutManager
import com.dratavo.signnownew.utils.engines.ActionsCreatingEngine
import com.dratavo.signnownew.utils.helpers.boldSubtext
import com.dratavo.signnownew.utils.helpers.changeVisibility
import com.dratavo.signnownew.utils.helpers.changeVisibilityAnimate
import com.dratavo.signnownew.utils.helpers.getColor
import com.dratavo.signnownew.utils.helpers.getDrawable
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.setMargins
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.view.SnEmptyFolderView
import com.dratavo.signnownew.view.SwipeRefreshLayoutWithEmpty
import com.dratavo.signnownew.view.actionsheet.DefaultSortSettingsHolder
import com.dratavo.signnownew.view.bottom_menu.ActionsPersistentMenu
import com.dratavo.signnownew.view.bottom_menu.BottomMenuState
import com.dratavo.signnownew.view.sn_toolbar.SnCollapsingToolbar
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * UI configuration and state management for system folder fragments.
 * Responsible for managing toolbars, menus, and UI state transitions.
 */
class SystemFolderUIConfigurator : KoinComponent {

    private val actionsEngine: ActionsCreatingEngine by inject()

    /**
     * Configures bottom menu visibility state.
     *
     * @param fragment The parent fragment
     * @param state Current bottom menu state
     */
    fun configureBottomMenu(fragment: SystemFolderFragment<*>, state: BottomMenuState) {
        if (fragment.settings.showFabAdd) {
            val fabDocumentsAdd = fragment.requireView().findViewById<FloatingActionButton>(R.id.fab_documents_add)
            // The add button is hidden while the multi-select menu is shown and visible in every
            // other menu state.
            val newFabVisibility = state != BottomMenuState.MultiselectMenu
            fabDocumentsAdd.changeVisibility(newFabVisibility)
        } else {
            // When settings disable the add button it stays hidden whatever the menu state.
            fragment.requireView().findViewById<FloatingActionButton>(R.id.fab_documents_add).hide()
        }
        // The persistent menu slides in only for the multi-select state and slides out otherwise.
        fragment.requireView().findViewById<ActionsPersistentMenu>(R.id.persistent_menu).changeVisibilityAnimate(
            state == BottomMenuState.MultiselectMenu,
            Techniques.SlideInUp,
            Techniques.SlideOutDown
        )
    }

    /**
     * Inflates toolbar menu based on folder type and current state.
     *
     * @param fragment The parent fragment
     */
    fun inflateToolbar(fragment: SystemFolderFragment<*>) {
        // Returns quietly when the fragment has no view yet.
        val toolbar = fragment.view?.findViewById<Toolbar>(R.id.toolbar) ?: return

        with(toolbar) {
            menu.clear()
            // In multi-select the toolbar keeps no menu items: the menu is cleared first, then
            // nothing is inflated and no click listener or drawer is set.
            if (fragment.folderAdapter.mode is FolderAdapterModes.MultiSelect) {
                return
            }
            val menuRes = if (fragment.folderType == FolderType.TRASH_BIN) {
                // A trash bin with no content gets the empty menu.
                if (isEmptyContent(fragment)) R.menu.empty else R.menu.menu_trash_bin_new
            } else {
                R.menu.menu_documents
            }
            inflateMenu(menuRes)

            setOnMenuItemClickListener {
                when (it?.itemId) {
                    R.id.action_search -> {
                        // The current query is saved before navigating so the search state can be
                        // restored on return.
                        SystemFolderFragment.saveSearchState(fragment.currentQuery, fragment.onDocumentActionClick())
                        fragment.navigate(EditorRoute.Search(SearchDocumentsArgs(fragment.searchContext)))
                    }
                    R.id.action_filter -> fragment.showFilterDialog()
                    else -> Unit
                }
                // Returning false leaves the item click unconsumed, so other handlers of the item
                // still run.
                false
            }

            (fragment.activity as? MainActivityMVVM)?.initDrawer(toolbar)
        }
    }

    /** Inflates the trash bin's menu again for the loaded content (no empty-trash item while it is empty). */
    fun bindEmptyTrashMenuHolder(fragment: SystemFolderFragment<*>) = inflateToolbar(fragment)

    /** A search with no hits shows the no-results message. */
    fun shouldShowEmpty(fragment: SystemFolderFragment<*>): Boolean = fragment.folderAdapter.itemCount == 0

    /**
     * Checks if content is empty.
     *
     * @param fragment The parent fragment
     * @return True if content is empty
     */
    fun isEmptyContent(fragment: SystemFolderFragment<*>): Boolean {
        // An empty adapter counts as empty content only outside an active search, so a search with
        // no hits does not show the empty-folder state or the empty trash menu.
        return fragment.folderAdapter.itemCount == 0 && !fragment.settings.isSearchMode
    }

    /**
     * Resets the adapter, hides the progress bar and prepares the folder toolbar,
     * background and list margins for search.
     *
     * @param fragment The parent fragment
     */
    fun configureForSearch(fragment: SystemFolderFragment<*>) {
        // The adapter is reset before the search layout is set up, so results from the folder view
        // do not linger.
        fragment.folderAdapter.updateItems(emptyList())
        fragment.requireView().findViewById<ProgressBar>(R.id.pb_documents).hide()
        // The folder toolbar is hidden only when the settings are in search mode.
        fragment.view?.findViewById<View>(R.id.i_folder_toolbar)?.changeVisibility(!fragment.settings.isSearchMode)
        fragment.view?.setBackgroundColor(getColor(R.color.sn_background_color_light))
        fragment.requireView().findViewById<RecyclerView>(R.id.rv_documents).setMargins(0, 0, 0, 0)
    }

    /**
     * Configures common UI elements for all system folders.
     *
     * @param fragment The parent fragment
     * @param folderType Type of the folder
     * @param onPersistentMenuActionClick Callback for persistent menu action clicks
     */
    fun configureCommonUIElements(
        fragment: SystemFolderFragment<*>,
        folderType: FolderType,
        onPersistentMenuActionClick: (ContentActionNew) -> Unit,
    ) {
        val refreshLayout = fragment.view?.findViewById<SwipeRefreshLayoutWithEmpty>(R.id.srl_sync)
        refreshLayout?.let { srl ->
            srl.setOnRefreshListener {
                (fragment.viewModel as SystemFolderViewModel).refresh(get())
            }
            srl.setColorSchemeColors(getColor(R.color.main_blue))
        }

        val recyclerView = fragment.view?.findViewById<RecyclerView>(R.id.rv_documents)
        recyclerView?.let { rv ->
            rv.layoutManager = SnLinearLayoutManager(fragment.activity, RecyclerView.VERTICAL, false)
            (rv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The layout manager is set before the fragment configures the list.
            fragment.initRecyclerView(rv)
        }

        // The first and second values of the created pair are passed to the persistent menu in
        // that order.
        val actions = actionsEngine.createActions(folderType)
        val persistentMenu = fragment.view?.findViewById<ActionsPersistentMenu>(R.id.persistent_menu)
        persistentMenu?.setActions(
            actions.first,
            actions.second,
            onPersistentMenuActionClick
        )

        fragment.requireView().findViewById<FloatingActionButton>(R.id.fab_documents_add).setOnClickListener {
            fragment.onAddDocumentsClick()
        }
        // The list margins are cleared to zero here as in configureForSearch.
        fragment.requireView().findViewById<RecyclerView>(R.id.rv_documents).setMargins(0, 0, 0, 0)
    }

    /**
     * Sets toolbar title and configures collapsing toolbar.
     *
     * @param fragment The parent fragment
     * @param folderName Name to display in toolbar
     */
    fun initToolbar(fragment: SystemFolderFragment<*>, folderName: String) {
        fragment.view?.findViewById<Toolbar>(R.id.toolbar)?.title = folderName
        // The title is set before the menu is inflated; the collapsing toolbar then expands with
        // animation.
        inflateToolbar(fragment)
        fragment.view?.findViewById<SnCollapsingToolbar>(R.id.sn_collapsing_toolbar)?.setExpanded(true, true)
    }

    /**
     * Updates the list, progress and empty views once content has loaded.
     *
     * @param fragment The parent fragment
     * @param mode Current search query
     */
    fun contentLoaded(fragment: SystemFolderFragment<*>, mode: GetDocumentsMode.Search) {
        // Scrolling is enabled only while the list has items
        val layoutManager =
            fragment.view?.findViewById<RecyclerView>(R.id.rv_documents)?.layoutManager as? SnLinearLayoutManager
        val itemCount = layoutManager?.itemCount ?: 0
        // Scrolling is turned off for an empty list; with no layout manager the count is taken as
        // 0.
        layoutManager?.setScrollEnabled(itemCount > 0)

        if (fragment.settings.isSearchMode) {
            when {
                // An empty query hides both the list and the no-results layout, leaving a blank
                // area.
                mode.query.isNullOrEmpty() -> {
                    fragment.requireView().findViewById<RecyclerView>(R.id.rv_documents).hide()
                    fragment.requireView().findViewById<View>(R.id.i_search_empty_layout).hide()
                }
                // Searching with no hits shows the no-results message in place of the list.
                shouldShowEmpty(fragment) -> {
                    // The query is wrapped in quotes before formatting, and the same quoted text
                    // is passed to boldSubtext so the quotes appear in bold too.
                    val query = "\"${mode.query}\""
                    val content = fragment.getString(R.string.empty_layout_message, query)
                        .boldSubtext(query)
                    fragment.requireView().findViewById<TextView>(R.id.tv_empty_layout_content).text = content
                    fragment.requireView().findViewById<View>(R.id.i_search_empty_layout).show()
                    fragment.requireView().findViewById<RecyclerView>(R.id.rv_documents).hide()
                }
                else -> {
                    fragment.requireView().findViewById<View>(R.id.i_search_empty_layout).hide()
                    fragment.requireView().findViewById<RecyclerView>(R.id.rv_documents).show()
                }
            }
        } else {
            // Not in search mode - hide progress and toggle the empty folder view
            fragment.view?.findViewById<ProgressBar>(R.id.pb_documents)?.hide()
            // With a non-default sort the empty-folder view is left as it was, though the progress
            // bar above is already hidden.
            if (fragment.sortSettings != DefaultSortSettingsHolder.defaultSort) {
                return
            }
            if (isEmptyContent(fragment)) {
                fragment.view?.findViewById<SnEmptyFolderView>(R.id.view_empty_folder)?.show()
            } else {
                fragment.view?.findViewById<SnEmptyFolderView>(R.id.view_empty_folder)?.hide()
            }
        }
    }

    /**
     * Updates the toolbar navigation icon for the adapter mode and refreshes the menu.
     *
     * @param fragment The parent fragment
     * @param mode The folder adapter mode
     */
    fun toggleToolbarItems(fragment: SystemFolderFragment<*>, mode: FolderAdapterModes) {
        if (mode.isInSelectMode()) {
            // The close icon is tinted only when a context is available; the navigation listener
            // is set either way.
            fragment.context?.let {
                val color = ContextCompat.getColor(it, R.color.text_primary)
                fragment.view?.findViewById<Toolbar>(R.id.toolbar)?.navigationIcon =
                    getDrawable(R.drawable.ic_action_close_document)?.apply { setTintList(ColorStateList.valueOf(color)) }
            }
            // Set custom navigation click listener
            fragment.view?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
                // In select mode the navigation button is handled by the adapter, not by the
                // drawer.
                fragment.folderAdapter.setDefaultMode()
            }
        } else {
            // Clear custom navigation icon
            fragment.view?.findViewById<Toolbar>(R.id.toolbar)?.navigationIcon = null
        }

        // Update toolbar menu
        inflateToolbar(fragment)
    }

    /**
     * Displays selected items count in persistent menu.
     *
     * @param fragment The parent fragment
     * @param selectedItemsCount Number of selected items
     */
    fun displaySelectedItemsText(fragment: SystemFolderFragment<*>, selectedItemsCount: Int) {
        // The count is used both to pick the plural form and as the format argument.
        val quantity = fragment.resources.getQuantityString(
            R.plurals.numberOfSelectedItems,
            selectedItemsCount,
            selectedItemsCount
        )
        fragment.requireView().findViewById<ActionsPersistentMenu>(R.id.persistent_menu)
            .setMiddleText(quantity)
    }
}
