package com.dratavo.signnownew.screen_teams.dto

import android.os.Parcelable
import com.dratavo.signnownew.network.response.TeamDetailedInfo
import kotlinx.android.parcel.Parcelize

/**
 * A team as the teams screens show it: its details from the server, whether the user is its
 * admin, and whether the team's documents folder exists on the device yet (it is still loading
 * until then).
 */
@Parcelize
class TeamInfo(
    private var detailedInfo: TeamDetailedInfo,
    private val isAdmin: Boolean,
    private val docsFolderExists: Boolean
) : Parcelable {

    fun detailedInfo() = detailedInfo

    fun setDetailedInfo(detailedInfo: TeamDetailedInfo) {
        this.detailedInfo = detailedInfo
    }

    fun isAdmin() = isAdmin

    fun isLoading() = !docsFolderExists
}
