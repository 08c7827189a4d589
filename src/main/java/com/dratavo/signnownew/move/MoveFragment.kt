/*
 * A folder-browsing screen for choosing where to move a selection of documents and folders.
 * newInstance packs the selection, the folder to open and the origin folder into a Bundle, and
 * onCreateView unpacks them into lateinit fields. initPresenter reads those fields, so it must run
 * only after onCreateView has set them. onViewCreated closes the screen when nothing is selected
 * or no folder id was given; otherwise it attaches this view and loads the listing. Opening a
 * subfolder pushes a new instance onto the back stack, and picking a place hands the move to the
 * presenter, whose result goes to the hosting MoveActivity.
 */
package com.dratavo.signnownew.move

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.dratavo.signnownew.file_manage.base.BaseFileManagerFragment
import com.dratavo.signnownew.file_manage.base.BaseFileManagerPresenter
import com.dratavo.signnownew.screen_help.MoveActivity
import com.dratavo.signnownew.screen_help.MovePresenter
import com.dratavo.signnownew.screen_help.MoveView
import com.signnow.android.appliance.R
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class MoveFragment : BaseFileManagerFragment<MoveView>(), MoveView {

    companion object {

        /**
         * These Bundle keys must match the ones read back in onCreateView, and fragmentState is
         * kept as the container view id that openFolder later passes to replace.
         */
        fun newInstance(
            fragmentState: Int,
            documentListIds: ArrayList<String>,
            folderListIds: ArrayList<String>,
            folderToOpenId: String,
            folderName: String,
            folderToMoveFromId: String,
            isTemplate: Boolean = false
        ): MoveFragment {

            val args = Bundle()
            args.putStringArrayList("args_document_list_id", documentListIds)
            args.putStringArrayList("args_folder_list_id", folderListIds)
            args.putString("args_folder_to_open_id", folderToOpenId)
            args.putString("args_folder_name", folderName)
            args.putString("args_folder_to_move_from", folderToMoveFromId)
            args.putInt("ARGS_FRAGMENT_CONTAINER", fragmentState)
            args.putBoolean("args_is_template", isTemplate)

            val fragment = MoveFragment()
            fragment.arguments = args

            return fragment
        }

    }

    private lateinit var folderTitle: String
    private lateinit var documentListId: ArrayList<String>
    private lateinit var folderListIds: ArrayList<String>
    private lateinit var folderToOpenId: String
    private lateinit var folderToMoveFromId: String

    /**
     * Assigned only in initPresenter, yet canMoveTo, onCreateOptionsMenu and onDestroy all read
     * it, so they rely on initPresenter having run first.
     */
    override lateinit var presenter: MovePresenter

    /**
     * Set in onCreateView; together with isTemplate it decides which destinations defineMoveTo
     * allows.
     */
    private var isMoveFolder = false
    private var isTemplate = false

    override fun initPresenter(): BaseFileManagerPresenter<*> {
        // Koin builds the MovePresenter from five values in this order: open folder id, title,
        // document ids, folder ids, origin folder id.
        presenter = get<MovePresenter>(parameters = {
                    parametersOf(folderToOpenId, folderTitle, documentListId, folderListIds, folderToMoveFromId)
                })
        return presenter
    }

    /**
     * A null from the presenter becomes an empty CanMoveTo, so callers always get a list, though
     * it may allow no targets.
     */
    override val canMoveTo: CanMoveTo
        get() = presenter.defineMoveTo(isMoveFolder, isTemplate) ?: CanMoveTo(emptyList())

    override fun folderSelecterdAsPlace() {
        presenter.moveToFolder()
    }

    override fun goBack() {
        activity?.finish()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // When the presenter reports the open folder as the origin, the place action is taken out
        // of the menu.
        if (presenter.isSameFolderAsOrigin()) {
            menu.removeItem(R.id.menu_place)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing argument falls back to an empty string or list, and an empty folderToOpenId
        // later makes onViewCreated close the screen.
        folderTitle = arguments?.getString("args_folder_name") ?: ""
        documentListId = arguments?.getStringArrayList("args_document_list_id") ?: ArrayList()
        folderListIds = arguments?.getStringArrayList("args_folder_list_id") ?: ArrayList()
        folderToOpenId = arguments?.getString("args_folder_to_open_id") ?: ""
        // A missing container id becomes -1.
        setFragmentContainer(arguments?.getInt("ARGS_FRAGMENT_CONTAINER", -1)
                ?: -1)
        folderToMoveFromId = arguments?.getString("args_folder_to_move_from") ?: ""
        // Any selected folder id makes this a folder move, even when documents are selected as
        // well.
        isMoveFolder = folderListIds.isNotEmpty()
        isTemplate = arguments?.getBoolean("args_is_template") ?: false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The presenter is detached when the fragment itself is destroyed, not when its view is.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // nothing selected to move
        if (documentListId.isEmpty() && folderListIds.isEmpty()) {
            goBack()
            return
        }

        if (folderToOpenId.isNotEmpty()) {
            // attachView happens only on this path, so the two early exits never attach the
            // presenter.
            presenter.attachView(this)

            // At the system_folders level no options menu is shown, so the place action is not
            // offered there.
            setHasOptionsMenu(folderToOpenId != "system_folders")

            presenter.loadContent(
                    getString(R.string.drawer_item_templates_mask),
                    getString(R.string.drawer_item_documents_mask)
            )
        } else {
            goBack()
        }
    }

    /**
     * The folder id is passed on only when the host is a MoveActivity; otherwise it is dropped.
     */
    override fun onFolderMoved(folderToMove: String) {
        (activity as? MoveActivity)?.docMoved(folderToMove)
    }

    override fun openFolder(folderToOpenId: String, folderTitle: String) {
        // isTemplate is passed on, so nested levels keep the same flag; ids come from
        // the presenter so selection changes carry over.
        val newFragment = newInstance(getFragmentContainer(),
                presenter.documentListId,
                presenter.folderListId,
                folderToOpenId,
                folderTitle,
                folderToMoveFromId,
                isTemplate)
        // Each subfolder replaces the current level in the same container and goes on the back
        // stack, so back returns to the parent level; with no fragmentManager nothing happens.
        fragmentManager?.let { manager ->
            manager.beginTransaction().let {
                it.replace(getFragmentContainer(), newFragment)
                it.addToBackStack(null)
                it.commit()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
