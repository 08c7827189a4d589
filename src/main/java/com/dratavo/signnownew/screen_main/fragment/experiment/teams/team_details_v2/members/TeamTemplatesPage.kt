/*
 * Team variant of the templates list fragment: it uses its own layout, removes the list margins,
 * hides the add-template button on the empty view and turns off multi-select and more actions.
 * Instances come from newInstance with the folder id and search flag stored as arguments.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.screen_main.menu.folder_actions.TemplatesFragment
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.helpers.RecyclerViewUtils
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.team_templates_page.*

internal class TeamTemplatesPage : TemplatesFragment() {

    override val folderType: FolderType = FolderType.TEAM_TEMPLATES

    // When the list is empty, no add-template button is offered on this page.
    override val showAddTemplateButtonOnEmptyView: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.team_templates_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getListController().setUp()
        // rv_documents here is resolved through the synthetic import of team_templates_page, not
        // the documents layout; this sets all four margins to zero.
        RecyclerViewUtils.setMargins<ViewGroup.MarginLayoutParams>(rv_documents, 0, 0, 0, 0)
    }

    // Lazily derived from the base settings on first access; only the multi-select and more-action
    // flags differ.
    override val systemFolderSettings: SystemFolderSettings by lazy {
        super.systemFolderSettings.copy(multiSelectAvailable = false, moreActionAvailable = false)
    }

    companion object {
        /**
         * isSearchMode defaults to false. The bundle is set as arguments before the fragment is
         * used, so it is restored when the fragment is recreated.
         */
        fun newInstance(folderId: String, isSearchMode: Boolean = false): TeamTemplatesPage {
            val args = Bundle().apply {
                putString("args_folder_id", folderId)
                putBoolean("IS_SEARCH_MODE", isSearchMode)
            }

            return TeamTemplatesPage().apply {
                arguments = args
            }
        }
    }
}
