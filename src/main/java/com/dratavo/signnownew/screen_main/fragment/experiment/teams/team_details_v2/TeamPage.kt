/*
 * Each tab on the team details screen is one subtype, pairing a string resource for its title with
 * the fragment it shows. Each page also carries a menu state that callers can change, and it
 * starts from a default chosen by the subtype.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2

import androidx.fragment.app.Fragment

sealed class TeamPage(
    open val titleRes: Int,
    open val fragment: Fragment
) {

    /**
     * This runs while the base constructor runs. At that point `this` already has its final
     * subtype, so the type check in getDefaultMenuState picks the right branch.
     */
    var menuState: TeamDetailsMenuState = getDefaultMenuState()

    data class Members(
        override val titleRes: Int,
        override val fragment: Fragment
    ) : TeamPage(titleRes, fragment)

    data class Documents(
        override val titleRes: Int,
        override val fragment: Fragment
    ) : TeamPage(titleRes, fragment)

    data class Templates(
        override val titleRes: Int,
        override val fragment: Fragment
    ) : TeamPage(titleRes, fragment)

    private fun getDefaultMenuState(): TeamDetailsMenuState {
        // The when is exhaustive over the sealed subtypes, so adding a new page type makes this
        // fail to compile until it gets a branch.
        return when (this) {
            is Documents -> TeamDetailsMenuState.Documents
            is Templates -> TeamDetailsMenuState.Templates
            is Members -> TeamDetailsMenuState.MembersPage.EditAvailable
        }
    }
}
