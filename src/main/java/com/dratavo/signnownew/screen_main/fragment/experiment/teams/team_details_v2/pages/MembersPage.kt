/*
 * Shows the first email of each team member in a plain ListView. The team id in the fragment
 * arguments is the Koin parameter for the view model. Each UI state the view model emits replaces
 * the whole list.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details.TeamDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The team details' members tab: the members' emails (see [TeamDetailsViewModel]). */
class MembersPage : Fragment() {

    companion object {
        private const val ARG_TEAM_ID = "team_id"

        fun newInstance(teamId: String) = MembersPage().apply {
            arguments = Bundle().apply { putString(ARG_TEAM_ID, teamId) }
        }
    }

    /**
     * Lazy, so the arguments are first read in onViewCreated, after newInstance has set them.
     * requireArguments throws if the fragment was created without arguments.
     */
    private val vm: TeamDetailsViewModel by viewModel { parametersOf(requireArguments().getString(ARG_TEAM_ID)) }

    /**
     * Created in onCreateView, which runs before onViewCreated starts filling it.
     */
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1)
        return ListView(inflater.context).apply { adapter = this@MembersPage.adapter }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer goes away with the view and a recreated view
        // registers a fresh one.
        vm.initUiStateLiveDataLiveData.observe(viewLifecycleOwner, Observer { state ->
            adapter.clear()
            // A member with no email shows as an empty row.
            adapter.addAll(state.members.map { it.emails.firstOrNull().orEmpty() })
        })
    }
}
