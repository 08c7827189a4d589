package com.dratavo.signnownew.screen_main.fragment.experiment.teams.creation

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.TeamsManager
import org.koin.core.inject

/**
 * Creates a team with its first members through [TeamsManager]; teamCreatedLiveData fires once
 * the team exists and the invitations are sent.
 */
class CreateTeamActivityViewModel : BaseViewModel() {

    private val teamsManager: TeamsManager by inject()

    val teamCreatedLiveData = MutableLiveData<Unit>()

    fun createTeam(teamName: String, emails: List<String>) {
        addSubscription {
            teamsManager.createTeam(teamName, emails).subscribeComposeWithLoading(
                doOnNext = { teamCreatedLiveData.value = Unit }
            )
        }
    }
}
