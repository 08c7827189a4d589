/*
 * Team variant of the documents list fragment: it uses its own layout, removes the list margins
 * and turns off multi-select and the more-actions button. Instances come from newInstance, which
 * stores the folder id and search flag as fragment arguments.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.screen_main.documents2.DocumentsFragment as DocumentsFragment2
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.helpers.RecyclerViewUtils
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.team_documents_page.*

internal class TeamDocumentsPage : DocumentsFragment2() {

    override val folderType: FolderType = FolderType.TEAM_DOCUMENTS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.team_documents_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base onViewCreated has finished its setup.
        getListController().setUp()
        // rv_documents is resolved through the synthetic import of team_documents_page; this sets
        // all four margins to zero.
        RecyclerViewUtils.setMargins<ViewGroup.MarginLayoutParams>(rv_documents, 0, 0, 0, 0)
    }

    // Computed on first access from the base settings; copy changes only these two flags and keeps
    // every other field.
    override val systemFolderSettings: SystemFolderSettings by lazy {
        super.systemFolderSettings.copy(multiSelectAvailable = false, moreActionAvailable = false)
    }

    companion object {
        /**
         * isSearchMode defaults to false. The values go into the arguments bundle rather than
         * fields, so the framework restores them when the fragment is recreated.
         */
        fun newInstance(folderId: String, isSearchMode: Boolean = false): TeamDocumentsPage {
            val args = Bundle().apply {
                putString("args_folder_id", folderId)
                putBoolean("IS_SEARCH_MODE", isSearchMode)
            }

            return TeamDocumentsPage().apply {
                arguments = args
            }
        }
    }
}
