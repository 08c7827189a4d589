/*
 * Shows a team's members in a plain ListView through TeamMemberAdapter and drives it with a
 * TeamsDetailedPresenter for the activity's lifetime. The TeamInfo extra initialises the presenter
 * and supplies the title. A member tap goes to the presenter, which answers through the view
 * callbacks: the member callbacks refill the adapter, showMemberDetails opens the member's
 * documents, and finishScreen returns the team id to the caller.
 */
package com.dratavo.signnownew.screen_teams.teams_detailed

import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.network.response.Member
import com.dratavo.signnownew.network.response.MemberItem
import com.dratavo.signnownew.screen_teams.dto.TeamInfo
import com.dratavo.signnownew.screen_teams.teams_detailed.member_docs.MemberDocViewerIntentFactory
import com.signnow.android.appliance.R

/**
 * A team's members (see [TeamsDetailedPresenter]); a member whose documents the user may see opens
 * them. The result tells the teams list which team to reload.
 */
class TeamsDetailedActivity : BaseActivityWithLoading(), TeamsDetailedView {

    /**
     * extraKey brings the TeamInfo in, and the other three keys name result extras.
     */
    companion object {
        const val extraKey = "EXTRA_TEAM_INFO"
        const val TEAM_ID = "TEAM_ID"
        const val RETURN_REMOVE_USER_INFO = "RETURN_REMOVE_USER_INFO"
        const val RETURN_DELETE_TEAM_INFO = "RETURN_DELETE_TEAM_INFO"
    }

    private val presenter = TeamsDetailedPresenter()
    private lateinit var adapter: TeamMemberAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = TeamMemberAdapter(this, R.layout.item_team_member_list)
        setContentView(ListView(this).apply {
            adapter = this@TeamsDetailedActivity.adapter
            setOnItemClickListener { _, _, position, _ ->
                presenter.onShowMemberDocumentsClicked(this@TeamsDetailedActivity.adapter.getItem(position))
            }
        })
        // The view is attached before init, so view calls made during init find it attached.
        // onDestroy detaches it before the activity goes.
        presenter.attachView(this)
        intent.getParcelableExtra<TeamInfo>(extraKey)?.let {
            // Without the extra, init is never called and the title stays unchanged.
            presenter.init(it)
            title = presenter.getTeamName()
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) showLoading() else dismissLoading()
    }

    /**
     * Refreshing shows the same loading as setLoading and has no separate indicator.
     */
    override fun setRefreshing(isRefreshing: Boolean) = setLoading(isRefreshing)

    override fun showMembers(members: List<MemberItem>) {
        // Clearing first means each call replaces the whole list instead of appending to it.
        adapter.clear()
        adapter.addAll(members)
    }

    override fun showEmptyState() {
        adapter.clear()
    }

    override fun showMemberDetails(member: Member) {
        startActivity(MemberDocViewerIntentFactory.createIntent(this, member))
    }

    override fun showError(message: String?) {
        // A null message shows nothing.
        message?.let { showMessage(it) }
    }

    override fun finishScreen() {
        // This always flags RETURN_REMOVE_USER_INFO as true next to the team id.
        // RETURN_DELETE_TEAM_INFO is not set here.
        setResult(RESULT_OK, Intent()
            .putExtra(TEAM_ID, presenter.getTeamId())
            .putExtra(RETURN_REMOVE_USER_INFO, true))
        finish()
    }

    override fun showProgress() = showLoading()

    override fun hideProgress() = dismissLoading()

    override fun showMessage(message: Int) = super<BaseActivityWithLoading>.showMessage(message)
}
