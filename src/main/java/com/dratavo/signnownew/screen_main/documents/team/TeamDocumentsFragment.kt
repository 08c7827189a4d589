/*
 * Shows the team documents folder using the documents list with its own folder type. The parent's
 * settings are reused but with the add button turned off. newInstance stores only the folder id.
 */
package com.dratavo.signnownew.screen_main.documents.team

import android.os.Bundle
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.screen_main.documents2.DocumentsFragment
import com.dratavo.signnownew.utils.FolderType

class TeamDocumentsFragment : DocumentsFragment() {

    override val folderType: FolderType
        get() = FolderType.TEAM_DOCUMENTS

    /**
     * This is computed once, on first read, as a copy of the parent's settings with only
     * showFabAdd changed.
     */
    override val systemFolderSettings: SystemFolderSettings by lazy {
        super.systemFolderSettings.copy(showFabAdd = false)
    }

    companion object {
        fun newInstance(folderId: String?) =
            TeamDocumentsFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putString("args_folder_id", folderId)
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
