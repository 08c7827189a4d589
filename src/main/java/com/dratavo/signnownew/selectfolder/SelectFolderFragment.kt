/*
 * Shows one level of a folder picker on top of the shared file manager fragment and presenter.
 * newInstance packs the container id, folder id and title into the arguments, and onCreateView
 * copies them into fields that initPresenter and folder selection read later. Opening a subfolder
 * pushes a new instance into the same container, and choosing the current folder reports it to a
 * hosting SelectFolderActivity.
 */
package com.dratavo.signnownew.selectfolder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratavo.signnownew.file_manage.base.BaseFileManagerFragment
import com.dratavo.signnownew.file_manage.base.BaseFileManagerPresenter
import com.dratavo.signnownew.kiosk_mode.SelectFolderActivity
import com.dratavo.signnownew.move.CanMoveTo
import com.dratavo.signnownew.utils.FolderType
import com.signnow.android.appliance.R

class SelectFolderFragment : BaseFileManagerFragment<SelectFolderView>(), SelectFolderView {

    override lateinit var presenter: SelectFolderPresenter

    /**
     * Set only in onCreateView from the arguments, so reading it earlier, or after a null
     * arguments bundle, throws UninitializedPropertyAccessException.
     */
    private lateinit var folderId: String

    private lateinit var folderTitle: String

    override fun initPresenter(): BaseFileManagerPresenter<*> {
        presenter = SelectFolderPresenter(folderId, folderTitle)
        return presenter
    }

    override fun openFolder(id: String, folderTitle: String) {
        val fragment = newInstance(containerId, id, folderTitle)

        // Using the same container plus a back-stack entry makes back return to the parent folder;
        // with no fragmentManager nothing happens.
        fragmentManager
            ?.beginTransaction()
            ?.replace(containerId, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    override val canMoveTo: CanMoveTo = CanMoveTo(listOf(FolderType.ARCHIVE))

    /**
     * If the host is not a SelectFolderActivity, nothing is reported and the elvis keeps the Unit
     * result.
     */
    override fun folderSelecterdAsPlace() =
        (activity as? SelectFolderActivity)?.onFolderSelected(folderId, folderTitle) ?: Unit

    companion object {

        private const val ARGS_FRAGMENT_CONTAINER = "ARGS_FRAGMENT_CONTAINER"
        private const val ARGS_FOLDER_TO_OPEN_ID = "args_folder_to_open_id"
        private const val ARGS_FOLDER_NAME = "args_folder_name"

        fun newInstance(
            containerId: Int,
            folderIdToOpen: String,
            folderName: String
        ): SelectFolderFragment {
            val bundle = Bundle().apply {
                putInt(ARGS_FRAGMENT_CONTAINER, containerId)
                putString(ARGS_FOLDER_TO_OPEN_ID, folderIdToOpen)
                putString(ARGS_FOLDER_NAME, folderName)
            }
            return SelectFolderFragment().apply { arguments = bundle }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Missing keys fall back to 0 for the container and to empty strings, never to null.
        arguments?.let { bundle ->
            containerId = bundle.getInt(ARGS_FRAGMENT_CONTAINER)
            folderId = bundle.getString(ARGS_FOLDER_TO_OPEN_ID, "")
            folderTitle = bundle.getString(ARGS_FOLDER_NAME, "")
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy undoes the attach made in onViewCreated.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // The view is attached before loadContent, so any result the load delivers reaches this
        // fragment.
        presenter.attachView(this)
        presenter.loadContent(
            getString(R.string.drawer_item_templates_mask),
            getString(R.string.drawer_item_documents_mask)
        )
    }
}
