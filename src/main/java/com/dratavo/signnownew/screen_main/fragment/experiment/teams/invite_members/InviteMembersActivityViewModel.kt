/*
 * The team id is fixed when Koin builds the instance. Each inviteMembers call registers one
 * subscription through addSubscription. A successful emission sets membersInvitedLiveData to Unit,
 * which is the signal the activity waits for.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.invite_members

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.TeamsManager
import org.koin.core.inject

/**
 * Invites members to the team [teamId] through [TeamsManager]; membersInvitedLiveData fires once
 * the invitations are sent.
 */
class InviteMembersActivityViewModel(private val teamId: String) : BaseViewModel() {

    private val teamsManager: TeamsManager by inject()

    val membersInvitedLiveData = MutableLiveData<Unit>()

    fun inviteMembers(emails: List<String>) {
        addSubscription {
            // All the emails go in a single call. On an error no next value arrives, so the
            // LiveData stays unset.
            teamsManager.addMembersToTeam(teamId, emails).subscribeComposeWithLoading(
                doOnNext = { membersInvitedLiveData.value = Unit }
            )
        }
    }
}
