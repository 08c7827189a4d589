/*
 * Declares what the team details screen must do: show loading and refresh indicators, the member
 * list or an empty state, one member's details, and errors, and close itself. It also re-declares
 * BaseView's progress and message methods.
 */
package com.dratavo.signnownew.screen_teams.teams_detailed

import androidx.annotation.StringRes
import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.network.response.Member
import com.dratavo.signnownew.network.response.MemberItem

interface TeamsDetailedView : BaseView {

    fun setLoading(isLoading: Boolean)
    fun setRefreshing(isRefreshing: Boolean)
    fun showMembers(members: List<MemberItem>)
    fun showEmptyState()
    fun showMemberDetails(member: Member)
    fun showError(message: String?)
    fun finishScreen()
    override fun showProgress()
    override fun hideProgress()
    override fun showMessage(@StringRes message: Int)
}
