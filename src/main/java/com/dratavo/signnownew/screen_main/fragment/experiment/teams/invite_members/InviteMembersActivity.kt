package com.dratavo.signnownew.screen_main.fragment.experiment.teams.invite_members

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** Invites members to a team by e-mail (one address per line), then closes. */
class InviteMembersActivity : BaseMVVMActivityV2<InviteMembersActivityViewModel>() {

    override val vm: InviteMembersActivityViewModel by viewModel {
        parametersOf(intent.getStringExtra(TEAM_ID_KEY))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.team_invite_members_title)
        val emails = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE
            setHint(R.string.team_add_members_title)
        }
        val invite = Button(this).apply {
            setText(R.string.team_invite_users)
            setOnClickListener {
                val list = emails.text.split('\n', ',', ' ').map { it.trim() }.filter { it.isNotEmpty() }
                if (list.isEmpty()) showMessage(R.string.team_email_list_empty) else vm.inviteMembers(list)
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(emails)
            addView(invite)
        })

        observe(vm.membersInvitedLiveData) { finish() }
    }

    companion object {
        private const val TEAM_ID_KEY = "TEAM_ID_KEY"

        fun start(fragment: Fragment, teamId: String) {
            fragment.startActivity(
                Intent(fragment.requireContext(), InviteMembersActivity::class.java).putExtra(TEAM_ID_KEY, teamId)
            )
        }
    }
}
