/*
 * Lets the user create a team or invite members to an existing one, collecting email addresses as
 * chips and handing them to an injected presenter. onCreate attaches this view to the presenter,
 * sets up the chip input, then passes the team id, name, members and new-team flag from the
 * launching intent to the presenter. The presenter answers through the EditTeamView callbacks
 * below. A successful create or update ends the screen with RESULT_OK.
 */
package com.dratavo.signnownew.screen_teams.teams_detailed.team_edit

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.AddMembersScreen
import com.dratavo.signnownew.mvp.BaseViewWithLoading
import com.dratavo.signnownew.network.response.Member
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.IntentUtils
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.openContactsPickerWithEmails
import com.dratavo.signnownew.utils.popup.PopupWindowHelper
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_edit_team.*
import org.koin.android.ext.android.inject

class EditTeamActivity : BaseActivityWithLoading(), BaseViewWithLoading, EditTeamView {

    /**
     * Resolved through Koin. It must be attached before init so its callbacks reach this activity,
     * and it is detached in onDestroy.
     */
    private val presenter: EditTeamPresenter by inject()

    /**
     * Does nothing if the chip view is null. The name is sent as raw text, and the presenter
     * reports empty input through showEmptyNameError or showEmptyEmailsError.
     */
    private fun completeClicked() {
        scg_team_edit_emails?.let {
            presenter.complete(
                ed_team_name.text.toString(),
                it.chipsData
            )
        }
    }

    private fun initList() {
        KeyboardUtils.hideKeyboard(this)

        resources.getDimension(R.dimen.default_left_right_padding)

        val popupHelper = PopupWindowHelper { username ->
            scg_team_edit_emails?.addChip(username)
        }

        scg_team_edit_emails?.let {
            // Returning false rejects the typed entry. The admin check runs first, so an address
            // that is both an admin and a member shows only the admin error.
            it.setEnteredDataChecker { input ->
                var isValid = true
                if (presenter.checkMemberIsAdminInTeam(input)) {
                    showMessage(R.string.team_add_admin_error)
                    isValid = false
                } else if (presenter.checkMemberExistsInTeam(input)) {
                    showMessage(R.string.team_add_existing_member_error)
                    isValid = false
                }
                isValid
            }

        }

        scg_team_edit_emails?.setOnInputStartedListener(popupHelper.getEmailStartAddingListener())
    }

    /**
     * The caller can tell an update from a creation by which boolean extra is present.
     */
    override fun onMembersUpdated() {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_TEAM_UPDATED, true))
        finish()
    }

    override fun onTeamCreated() {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_TEAM_CREATED, true))
        finish()
    }

    override fun showEmptyEmailsError() {
        showToast(getString(R.string.team_email_list_empty))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only a successful contact pick that carries data. Cancelled picks and other
        // request codes are ignored, and a null email adds no chip.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_CONTACT && data != null) {
            val email = IntentUtils.getDataPath(data, contentResolver)
            email?.let {
                scg_team_edit_emails?.addChip(email)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns true, setup stops before the layout is set, so the presenter is never
        // attached or initialised.
        if (ActivityUtils.checkAndRedirect(this)) {
            return
        }

        setContentView(R.layout.activity_edit_team)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        presenter.attachView(this)
        initList()

        fab_add.setOnClickListener {
            Analytics.sendEvent(AddMembersScreen())
            // Create a new Intent to pick a contact
            KeyboardUtils.startActivityForResultSafely(this, openContactsPickerWithEmails(), REQUEST_PICK_CONTACT)
        }

        // Missing extras arrive as null strings and a null member list. The new-team flag defaults
        // to false.
        val teamId = intent.getStringExtra(EXTRA_TEAM_ID)
        val teamName = intent.getStringExtra(EXTRA_TEAM_NAME)
        val teamMembers = intent.getParcelableArrayListExtra<Member>(EXTRA_TEAM_MEMBERS)
        val newTeam = intent.getBooleanExtra(EXTRA_TEAM_NEW, false)

        presenter.init(teamId, teamName, teamMembers, newTeam)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.team_edit_menu, menu)

        menu?.findItem(R.id.confirm)

        return true
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Returns true for every item, so all selections are treated as handled here.
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.confirm -> {
                completeClicked()
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard only when a view still holds focus.
        if (currentFocus != null) {
            KeyboardUtils.hideKeyboard(this, currentFocus)
        }
    }

    override fun showEmptyNameError() {
        showToast(getString(R.string.team_name_is_empty))
    }

    override fun showTeamName(teamName: String?, newTeam: Boolean) {
        // A null name is treated like a new team. For an existing team, the name is shown and
        // clearing the key listener stops keyboard editing of it.
        if (teamName == null || newTeam) {
            title = getString(R.string.team_create_team)
            tv_title.text = getString(R.string.team_add_members_title)
        } else {
            ed_team_name.setText(teamName)
            ed_team_name.keyListener = null
            tv_title.text = getString(R.string.team_invite_members_title)
            title = getString(R.string.team_invite_users)
        }
    }

    companion object {
        const val EXTRA_TEAM_ID = "EXTRA_TEAM_ID"
        const val EXTRA_TEAM_NAME = "EXTRA_TEAM_NAME"
        const val EXTRA_TEAM_MEMBERS = "EXTRA_TEAM_MEMBERS"
        const val EXTRA_TEAM_NEW = "EXTRA_TEAM_NEW"
        const val EXTRA_TEAM_CREATED = "EXTRA_TEAM_CREATED"
        const val EXTRA_TEAM_UPDATED = "EXTRA_TEAM_UPDATED"

        /**
         * Matched in onActivityResult to recognise the contact picker's result.
         */
        private const val REQUEST_PICK_CONTACT = 141
    }
}
