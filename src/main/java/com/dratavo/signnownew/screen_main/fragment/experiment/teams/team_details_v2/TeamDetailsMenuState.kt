/*
 * Menu states for the team details screen; MembersPage is open so its three variants subclass it
 * and one MembersPage check covers them all.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2

sealed class TeamDetailsMenuState {

    object Documents : TeamDetailsMenuState()

    open class MembersPage : TeamDetailsMenuState() {
        object Empty : MembersPage()

        object EditAvailable : MembersPage()

        object CancelEditAvailable : MembersPage()
    }

    object Templates : TeamDetailsMenuState()
}
