/*
 * Shows one team member's folders and documents in a list, passes taps and search text to a
 * presenter, and opens documents the presenter hands back. newInstance packs the member, folder id
 * and folder title into arguments, and onViewCreated reads them back. It then takes a presenter
 * from a Koin scope, attaches itself as that presenter's view and asks it to load the folder. The
 * presenter answers through showMergedContent, which refills the adapter, and
 * showDownloadedDocument, which passes the file to OpenDocumentManager. Tapping a folder puts a
 * new instance of this fragment for that folder on the back stack, so Back returns to the parent
 * listing.
 */
package com.dratavo.signnownew.screen_teams.teams_detailed.member_docs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.mvp.BaseFragment
import com.dratavo.signnownew.network.response.Member
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.move.adapter.MoveFolderAdapter
import com.dratavo.signnownew.screen_move.adapter.SimpleContent
import com.dratavo.signnownew.screen_move.adapter.SimpleDocumentContent
import com.dratavo.signnownew.screen_move.adapter.SimpleFolderContent
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.log
import kotlinx.android.synthetic.main.fragment_move.*
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.bindScope
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class MemberDocViewerFragment : BaseFragment(), MemberDocViewerView {

    private val openDocumentManager: OpenDocumentManager by lazy(LazyThreadSafetyMode.NONE) {
        get<OpenDocumentManager>()
    }

    /**
     * Assigned only in onViewCreated, and only when a member argument is present, so
     * showMergedContent must not run before then.
     */
    private lateinit var moveFolderAdapter: MoveFolderAdapter

    /**
     * Reads the member field at tap time and does nothing while it is null. Otherwise it swaps the
     * documents_list container for a fragment showing the tapped folder, whose label becomes that
     * fragment's action bar title.
     */
    private val folderClicked: (SimpleFolderContent) -> Unit = { content ->
        val folderId = content.id
        val member = member
        if (member != null) {
            fragmentManager?.run {
                beginTransaction().run {
                    replace(
                        R.id.documents_list,
                        newInstance(member = member, folderId = folderId, folderName = content.label)
                    )
                    // Keeps the current listing on the back stack so Back restores it instead of
                    // leaving the screen.
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }

    /**
     * Forwarded only once a presenter exists; taps before that are dropped.
     */
    private val documentClicked: (SimpleDocumentContent) -> Unit = { content ->
        presenter?.viewMemberDocument(content)
    }

    /**
     * Stays null when no member argument was given, and every use goes through a safe call, so
     * clicks, searches and onDestroy then do nothing.
     */
    private var presenter: MemberDocViewerPresenter? = null

    private var member: Member? = null

    companion object {
        /**
         * The keys must match the ones read in onViewCreated. A null folderId reaches
         * loadMemberDocuments as an empty string.
         */
        fun newInstance(member: Member, folderId: String?, folderName: String?) =
            MemberDocViewerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("args_member", member)
                    putString("args_folder_id", folderId)
                    putString("args_folder_name", folderName)
                }
            }
    }

    /**
     * The menu must be inflated first because initSearch looks up action_search inside it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.member_documents_menu, menu)
        initSearch(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_move, container, false)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
        return view
    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Ends the whole activity at once, not just the current folder level.
            R.id.close -> {
                activity?.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter scope is closed when the fragment is destroyed
        bindScope(
            getKoin().getOrCreateScope(
                "MemberDocViewerPresenter_ID",
                named("MemberDocViewerPresenter_NAME")
            )
        )
        // A fragment built with a null folderName leaves the action bar with no title.
        val folderName: String? = arguments?.getString("args_folder_name")
        (activity as MemberDocViewerActivity).supportActionBar?.title = folderName
        member = arguments?.getParcelable("args_member")
        val folderId = arguments?.getString("args_folder_id") ?: ""

        member?.run {
            // The member is passed in as the parameter for the presenter definition in the scope
            // bound above.
            presenter = getKoin().getScope("MemberDocViewerPresenter_ID")
                .get<MemberDocViewerPresenter> { parametersOf(this@run) }
            presenter?.attachView(this@MemberDocViewerFragment)

            // The adapter starts with the items from defineMoveTo and is replaced by later
            // showMergedContent calls.
            moveFolderAdapter = MoveFolderAdapter(
                onFolderClickListener = folderClicked,
                onDocumentClickListener = documentClicked,
                openMoveMode = true,
                data = presenter?.defineMoveTo()
            )
            rv_folder_content.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            rv_folder_content.adapter = moveFolderAdapter

            // Loading starts only after the adapter is set, so the presenter's reply always finds
            // an adapter to fill.
            presenter?.loadMemberDocuments(this@run, folderId)
        }
    }

    override fun showMergedContent(mergedContent: List<SimpleContent>) {
        moveFolderAdapter.updateItems(mergedContent)
    }

    override fun showDownloadedDocument(
        docId: String,
        folderId: String,
        documentPath: String,
        documentName: String
    ) {
        // Requires the host activity to be a BaseActivityWithLoading.
        openDocumentManager.openDocument(
            activity as BaseActivityWithLoading,
            docId,
            folderId,
            documentPath
        )
    }

    /**
     * Typing and submitting both call searchDocsByName, so the list filters on every keystroke.
     * Returning true marks each event as handled.
     */
    private fun initSearch(menu: Menu) {
        (menu.findItem(R.id.action_search).actionView as SearchView).apply {
            queryHint = getString(R.string.menu__search_hint)

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    "onQueryTextChange".log(newText)
                    presenter?.searchDocsByName(newText)
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    "onQueryTextSubmit".log(query)
                    presenter?.searchDocsByName(query)
                    return true
                }
            })
        }
    }
}
