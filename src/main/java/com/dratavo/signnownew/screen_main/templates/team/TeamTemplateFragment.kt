/*
 * Shows the team templates folder as a variant of TemplatesFragment, with template use turned off
 * and no add-template button on the empty view. newInstance builds each instance and puts the
 * folder id into its arguments bundle.
 */
package com.dratavo.signnownew.screen_main.templates.team

import android.os.Bundle
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.screen_main.menu.folder_actions.TemplatesFragment
import com.dratavo.signnownew.utils.FolderType

class TeamTemplateFragment : TemplatesFragment() {

    override val folderType = FolderType.TEAM_TEMPLATES

    /**
     * Copied once on first read from the parent's settings, so every later read returns the same
     * instance.
     */
    private val systemFolderSettingsLazy by lazy {
        super.systemFolderSettings.copy(
                useTemplates = false
        )
    }

    override val systemFolderSettings: SystemFolderSettings
        get() = systemFolderSettingsLazy

    override val showAddTemplateButtonOnEmptyView = false

    companion object {

        fun newInstance(folderId: String): TeamTemplateFragment {
            val args = Bundle()
            args.putString("args_folder_id", folderId)
            val fragment = TeamTemplateFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
