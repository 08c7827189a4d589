/*
 * Hosts a screen showing one team member's folders. It reads the member's id and email from the
 * launching intent and starts at the root-folder marker. Back presses go through a fragment
 * navigation manager bound to the ll_member_folders container.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_member_documents

import android.os.Bundle
import com.dratavo.signnownew.mvvm.BaseMVVMActivity
import com.dratavo.signnownew.utils.helpers.finishWithResult
import com.dratavo.signnownew.utils.managers.CustomFragmentNavigationManager
import com.signnow.android.appliance.R

class MemberDocumentsActivity : BaseMVVMActivity() {

    private val fragmentNavigationManager : CustomFragmentNavigationManager by lazy {
        CustomFragmentNavigationManager(supportFragmentManager, R.id.ll_member_folders)
    }

    private lateinit var memberId: String
    private lateinit var memberEmail: String

    override fun onBackPressed() {
        // A false result from switchToCurrent closes the activity and reports result code 0 to the
        // caller.
        if (!fragmentNavigationManager.switchToCurrent()) {
            finishWithResult(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_documents)

        // The launcher must supply both extras under the keys declared below.
        memberId = intent.getStringExtra(MEMBER_ID_KEY)
        memberEmail = intent.getStringExtra(MEMBER_EMAIL_KEY)

        openFolder(TeamMemberDocumentsManager.ROOT_FOLDER_ID)
    }

    fun openFolder(folderId: String) {

    }

    companion object {
        const val MEMBER_ID_KEY = "MEMBER_ID_KEY"
        const val MEMBER_EMAIL_KEY = "MEMBER_EMAIL_KEY"
    }
}
