/*
 * Shows a list of teams and lets the user create a team, open one or answer a pending join. When
 * the view is created, the fragment subscribes to the view model's live data and then wires up the
 * toolbar, swipe-to-refresh and the recycler view. Loaded teams pass through processLoadedTeam
 * into the shared adapter. A tapped row goes to checkStatusToOpen, which calls back either to open
 * the team or to ask about joining it, and the answer goes back to the view model. Team creation
 * starts for a result, and a successful return triggers a new sync.
 */
package com.dratavo.signnownew.screen_main.teams.list

import com.dratavo.signnownew.screen_main.fragment.experiment.teams.list.TeamsFragmentViewModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dratavo.signnownew.Features
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.PendingTeamNoJoinEvent
import com.dratavo.signnownew.app.events.PendingTeamYesJoinEvent
import com.dratavo.signnownew.app.events.TeamCreateEvent
import com.dratavo.signnownew.mvvm.BaseMVVMFragmentV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.mvvm.routeTo
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.screen_main.fragment.experiment.base.OnAddButtonClickListener
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.creation.CreateTeamIntents
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.ui.dialogs.showSimpleAlertDialog
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.SubscriptionUtils
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.changeVisibility
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.setupRecyclerView
import com.dratavo.signnownew.view.SnEmptyFolderView
import com.dratavo.signnownew.view.SwipeRefreshLayoutWithEmpty
import com.dratavo.signnownew.view.decoration.TopBottomSpacingDecoration
import com.dratavo.signnownew.view.sn_toolbar.SnCollapsingToolbar
import com.signnow.android.appliance.R
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TeamsFragment : BaseMVVMFragmentV2<TeamsFragmentViewModel>(), OnAddButtonClickListener {

    /**
     * The adapter is built when the fragment is constructed. Its click lambda only touches vm when
     * a row is tapped, so the lazy view model is not resolved here.
     */
    private val adapter = TeamsAdapter2().apply {
        setOnItemClick(createOnItemClick())
    }

    // View model resolved lazily from the dependency container, without qualifier or parameters
    override val vm: TeamsFragmentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(TeamsFragmentViewModel::class, null, null)
    }

    override fun onBackPressed() = true

    override fun onAddClicked() {
        // The analytics event is sent on every tap, before the availability check, so it is also
        // counted when creation is not allowed.
        Analytics.instance.sendEvent2(TeamCreateEvent())
        if (canCreateTeam()) {
            // If the fragment has no context, context?.let yields null, and null is what gets
            // passed as the intent.
            startActivityForResult(context?.let(CreateTeamIntents::createIntent), REQUEST_CREATE_TEAM)
        } else {
            routeTo(this, EditorRoute.CreateTeamUnavailable)
        }
    }

    private fun openTeam(teamId: String?) {
        routeTo(this, EditorRoute.OpenTeam(teamId))
    }

    /**
     * && binds tighter than ||, so this reads as MORE_THAN_ONE_TEAM or (TEAMS and no rows shown).
     * For example, with only TEAMS and two rows listed, the result is false.
     */
    private fun canCreateTeam(): Boolean {
        return SubscriptionUtils.isFeatureAvailable(Features.MORE_THAN_ONE_TEAM) ||
            SubscriptionUtils.isFeatureAvailable(Features.TEAMS) && adapter.itemCount == 0
    }

    private fun initUI() {
        val fab = requireView().findViewById<FloatingActionButton>(R.id.fab_add_team)
        changeVisibility(fab, true)
        // The button calls the same handler as the OnAddButtonClickListener entry point, so both
        // paths apply the same check.
        fab.setOnClickListener {
            onAddClicked()
        }
        (activity as? MainActivityMVVM)?.initDrawer(requireView().findViewById(R.id.toolbar))
        requireView().findViewById<Toolbar>(R.id.toolbar)
            ?.setTitle(getString(R.string.teams))

        requireView().findViewById<SnCollapsingToolbar>(R.id.sn_collapsing_toolbar).apply {
            setExpanded(true, true)
        }

        requireView().findViewById<SnEmptyFolderView>(R.id.view_empty_folder).apply {
            setFolderType(FolderType.TEAMS)
        }

        // Pulling to refresh asks the view model to sync. The spinner state comes back through
        // syncLoadingLiveData.
        requireView().findViewById<SwipeRefreshLayoutWithEmpty>(R.id.srl_sync)
            .setOnRefreshListener { vm.syncData() }
        requireView().findViewById<SwipeRefreshLayoutWithEmpty>(R.id.srl_sync)
            .setColorSchemeColors(ResourceUtils.getColor(R.color.main_blue))

        val rvTeams = requireView().findViewById<RecyclerView>(R.id.rv_teams)
        rvTeams.setupRecyclerView(adapter)
        // Adds bottom spacing equal to the collapsed toolbar height below the list items.
        rvTeams.addItemDecoration(
            TopBottomSpacingDecoration(
                bottomOffset = ResourceUtils.getDimenPixels(R.dimen.sn_toolbar_collapsed_height)
            )
        )
    }

    private fun createOnItemClick(): (TeamContent) -> Unit {
        return { content ->
            vm.checkStatusToOpen(
                teamId = content.id,
                open = { openTeam(content.id) },
                askJoinTeam = { askUserToJoinTeam(content.id, content.name) }
            )
        }
    }

    private fun askUserToJoinTeam(teamId: String?, teamName: String?) {
        // The team name is formatted into the question. Yes accepts the invite and No declines it,
        // and each sends its analytics event first.
        showSimpleAlertDialog(
            null,
            getString(R.string.team_would_you_like_join_team, teamName),
            getString(R.string.yes),
            getString(R.string.no),
            onPositiveClick = {
                Analytics.instance.sendEvent2(PendingTeamYesJoinEvent())
                vm.acceptInvite(teamId)
            },
            onNegativeClick = {
                Analytics.instance.sendEvent2(PendingTeamNoJoinEvent())
                vm.declineInvite(teamId)
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including cancellation, leaves the list unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return
        }

        // Either request code triggers a fresh sync.
        if (requestCode == REQUEST_CREATE_TEAM || requestCode == REQUEST_JOIN_TEAM) {
            vm.syncData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns null when there is no container to inflate into.
        return container?.inflateLayout(R.layout.fragment_teams_2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before initUI runs, and every handler looks views up through
        // requireView at the time it is called.
        vm.apply {
            observe(openTeamLiveData, ::openTeam)
            observe(syncLoadingLiveData) {
                requireView().findViewById<SwipeRefreshLayoutWithEmpty>(R.id.srl_sync).isRefreshing = it
            }
            observe(teamsContentLiveData, ::processLoadedTeam)
        }
        initUI()
    }

    /**
     * With an empty list and canCreateTeam true (for example, only TEAMS enabled), the create
     * screen opens automatically. Otherwise the list scrolls back to the top.
     */
    private fun processLoadedTeam(teams: List<TeamContent>) {
        requireView().findViewById<ProgressBar>(R.id.pb_teams).hide()
        changeVisibility(requireView().findViewById(R.id.view_empty_folder), teams.isEmpty())
        // canCreateTeam reads adapter.itemCount, so it is checked only after the new items are
        // set.
        adapter.setItems(teams)
        if (teams.isEmpty() && canCreateTeam()) {
            startActivityForResult(context?.let(CreateTeamIntents::createIntent), REQUEST_CREATE_TEAM)
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_teams).scrollToPosition(0)
        }
    }

    companion object {
        fun newInstance(): TeamsFragment {
            return TeamsFragment().apply {
                // Gives the fragment an empty arguments bundle, never null.
                arguments = Bundle()
            }
        }

        /**
         * These codes tell the two results apart in onActivityResult.
         */
        private const val REQUEST_JOIN_TEAM = 5466
        private const val REQUEST_CREATE_TEAM = 8971
    }
}
