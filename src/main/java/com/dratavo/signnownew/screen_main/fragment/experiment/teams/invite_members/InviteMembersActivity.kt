/*
 * Builds its layout in code: a text field above an OK button. The team id from the intent is the
 * Koin parameter for the view model. The button splits the typed text into emails and hands them
 * to the view model, and the screen finishes once the view model reports them sent.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.invite_members

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Invites the emails typed (comma- or space-separated) to the team; closes once they are sent.
 */
class InviteMembersActivity : BaseMVVMActivityV2<InviteMembersActivityViewModel>() {

    /**
     * The screen must be started with TEAM_ID_KEY, as start does; otherwise the !! throws on first
     * use.
     */
    private val teamId: String by lazy { intent.getStringExtra(TEAM_ID_KEY)!! }

    override val vm: InviteMembersActivityViewModel by viewModel { parametersOf(teamId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val emailsInput = EditText(this)
        val inviteButton = Button(this).apply { setText(android.R.string.ok) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(emailsInput)
            addView(inviteButton)
        })

        inviteButton.setOnClickListener {
            val emails = emailsInput.text.toString().split(',', ' ', '\n').filter { it.isNotBlank() }
            // If only separators were typed, nothing is sent.
            if (emails.isNotEmpty()) vm.inviteMembers(emails)
        }
        observe(vm.membersInvitedLiveData) { finish() }
    }

    companion object {
        private const val TEAM_ID_KEY = "TEAM_ID_KEY"

        /**
         * The fragment must be attached, or requireContext throws.
         */
        fun start(fragment: Fragment, teamId: String) {
            fragment.startActivity(Intent(fragment.requireContext(), InviteMembersActivity::class.java).putExtra(TEAM_ID_KEY, teamId))
        }
    }
}
