/*
 * Shows the user's document groups in a list that a view model fills and refreshes. onViewCreated
 * subscribes to the view model's sync flag and group list first, and then initUI wires up the
 * toolbar, pull-to-refresh, the add button and the adapter callbacks. Tapping a group opens its
 * details, and a long press may lead to a delete confirmation that calls the view model. The add
 * button opens the creation screen for a result, and a successful result triggers another sync.
 */
package com.dratavo.signnownew.screen_main.document_groups.groups

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dratavo.signnownew.mvp.dialogs.showSimpleAlertDialog
import com.dratavo.signnownew.ui.dialogs.showSimpleAlertDialog
import com.dratavo.signnownew.mvvm.BaseMVVMFragmentV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_main.document_groups.DocumentGroupContent
import com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.create_dg.CreateDocumentGroupsIntents
import com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details.GroupDetailsIntentFactory
import com.dratavo.signnownew.screen_main.fragment.experiment.base.OnAddButtonClickListener
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.helpers.changeVisibility
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.resolveColor
import com.dratavo.signnownew.utils.helpers.RecyclerViewUtils.setupRecyclerView
import com.dratavo.signnownew.view.SnEmptyFolderView
import com.dratavo.signnownew.view.SwipeRefreshLayoutWithEmpty
import com.dratavo.signnownew.view.sn_toolbar.SnCollapsingToolbar
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.fragment_document_groups_2.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment which displays the list of document groups
 */
class DocumentGroupsFragmentMVVM : BaseMVVMFragmentV2<DocumentGroupsFragmentViewModel>(), OnAddButtonClickListener {

    /**
     * Resolved lazily through Koin's viewModel delegate, so the instance is scoped to this
     * fragment.
     */
    override val vm: DocumentGroupsFragmentViewModel by viewModel()

    /**
     * Returns true in every case, whatever state the list is in.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    /**
     * Created once per fragment instance rather than per view, so initUI reattaches its listeners
     * each time the view is rebuilt.
     */
    private val adapter = DocumentGroupsAdapter2()

    private fun initUI() {
        val fab: FloatingActionButton = fab_add_dg
        changeVisibility(fab, true)

        fab.setOnClickListener { onAddClicked() }

        val mainActivity = activity as? MainActivityMVVM
        mainActivity?.initDrawer(toolbar)

        toolbar?.title = getString(R.string.document_groups_title)

        val collapsingToolbar: SnCollapsingToolbar = sn_collapsing_toolbar
        collapsingToolbar.setExpanded(true, true)

        val emptyFolderView: SnEmptyFolderView = view_empty_folder
        emptyFolderView.setFolderType(FolderType.DOCUMENT_GROUPS)

        val swipeRefresh: SwipeRefreshLayoutWithEmpty = srl_sync
        swipeRefresh.setOnRefreshListener {
            vm.syncData()
        }
        swipeRefresh.setColorSchemeColors(resolveColor(R.color.main_blue))

        adapter.setOnItemClickListener { it: DocumentGroupContent ->
            val context: Context? = context
            // The intent carries only the group id; the details screen is given nothing else about
            // the group.
            startActivity(if (context != null) GroupDetailsIntentFactory.createIntent(context, it.id) else null)
        }

        // The lambda returns true even when deletion is refused, so the long press is consumed
        // either way.
        adapter.setOnItemLongClickListener(label@ { it ->
            // only groups the view model allows may be deleted
            if (vm.canDeleteGroup(it.id)) {
                showDeleteGroupDialog(it.id, it.name)
            }
            return@label true
        })

        val docGroupsRecyclerView: RecyclerView = rv_document_groups
        setupRecyclerView(docGroupsRecyclerView, adapter)
    }

    /**
     * Casts the host activity to BaseActivityWithLoading, and the group name fills both the title
     * and the message. deleteGroup runs only on the positive button; dismissing the dialog changes
     * nothing.
     */
    private fun showDeleteGroupDialog(groupId: String, groupName: String) {
        (activity as BaseActivityWithLoading).showSimpleAlertDialog(
            getString(R.string.are_you_sure_you_want, groupName),
            getString(R.string.this_will_remove_all, groupName),
            getString(R.string.yes_delete),
            getString(R.string.no),
            onPositiveClick = {
                vm.deleteGroup(groupId)
            }
        )
    }

    override fun onAddClicked() {
        val context: Context? = context
        // The request code lets onActivityResult tell this launch apart from other results.
        startActivityForResult(
            if (context != null) CreateDocumentGroupsIntents.createIntent(context) else null,
            CREATE_UPDATE_GROUPS_REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results count, so a creation screen that was cancelled does not start a
        // resync.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                CREATE_UPDATE_GROUPS_REQUEST_CODE -> vm.syncData()
                else -> {}
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view is inflated only when a container exists; with a null container this returns
        // null.
        return container?.let { it.inflateLayout(R.layout.fragment_document_groups_2) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the swipe spinner in step with the view model, whether the sync started from a
        // pull or from a returned result.
        observe(vm.syncLoadingLiveData) { syncing: Boolean ->
            val swipeRefresh: SwipeRefreshLayoutWithEmpty = srl_sync
            swipeRefresh.isRefreshing = syncing
        }
        observe(vm.dgContentLiveData) {
            processLoadedGroups(it)
        }

        initUI()
    }

    /**
     * Runs on every list update, not just the first. The first update hides the initial progress
     * bar, and a list of zero groups shows the empty-folder view over an empty adapter.
     */
    private fun processLoadedGroups(groups: List<DocumentGroupContent>) {
        val documentGroupsProgressBar: ProgressBar = pb_document_groups
        hide(documentGroupsProgressBar)

        val emptyFolderView: SnEmptyFolderView = view_empty_folder
        changeVisibility(emptyFolderView, groups.isEmpty())
        adapter.setItems(groups)
    }

    companion object {

        /**
         * Matched in onActivityResult to recognise results from the create-group screen.
         */
        private const val CREATE_UPDATE_GROUPS_REQUEST_CODE: Int = 8864

        /**
         * Attaches an empty arguments bundle, because the fragment needs no parameters.
         */
        fun newInstance(): DocumentGroupsFragmentMVVM {
            val args = Bundle()

            val fragment = DocumentGroupsFragmentMVVM()
            fragment.arguments = args
            return fragment
        }
    }
}
