/*
 * Shows the security authentication screen: a list of re-authentication periods and a switch for
 * clearing data on logout. The list is filled with strings resolved from ReAuthPeriod title ids,
 * and its selected row comes from the period saved in the injected preferences. A tap on a row
 * comes back through optionClickedCallback to updateReAuthOption, which saves the new period and
 * redraws the list. The clear-data switch reads and writes its state through the
 * SettingsActivityViewModel instead.
 */
package com.dratavo.signnownew.screen_options.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.RequireAuthTimeoutEvent
import com.dratavo.signnownew.app.events.SettingsEvent
import com.dratavo.signnownew.prefs.UserSettingsPreferences
import com.dratavo.signnownew.screen_options.ReAuthAdapter
import com.dratavo.signnownew.screen_options.ReAuthPeriod
import com.dratavo.signnownew.screen_options.mvvm.SettingsActivityViewModel
import com.dratavo.signnownew.view.settings.SnSwitchSettingView
import com.signnow.android.appliance.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OptionsRequireAuthenticationFragment : Fragment(), OptionsTitle {

    /**
     * The callback and adapter are created with the fragment, not with its view, so the same
     * adapter instance is attached again each time onViewCreated runs.
     */
    private val optionClickedCallback: (Int) -> Unit = { updateReAuthOption(it) }
    private val reAuthAdapter = ReAuthAdapter(optionClickedCallback)

    private val userSettingsPreferences: UserSettingsPreferences by inject()

    private val settingsViewModel: SettingsActivityViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_options_auth, container, false)

    override fun onDestroyView() {
        Analytics.sendEvent(SettingsEvent(SettingsEvent.backToOptionsFromPushNotifications))
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.sendEvent(SettingsEvent(SettingsEvent.pushNotif))

        val authList = ArrayList<String>()
        ReAuthPeriod.getTitleResIds().forEach {
            authList.add(getString(it))
        }
        reAuthAdapter.setItems(authList)

        // The saved duration is mapped to a period and then to that period's row, so the
        // highlighted row matches the stored setting when the screen opens.
        val currentPeriodInMilliseconds = userSettingsPreferences.getReAuthPeriod()
        val reAuthPeriod = ReAuthPeriod.fromMilliseconds(currentPeriodInMilliseconds)
        reAuthAdapter.setSelectedPosition(reAuthPeriod.positionInList)

        view.findViewById<SnSwitchSettingView>(R.id.sn_setting_clear_data_on_logout).bind(
            title = getString(R.string.options__security_clear_data_on_logout),
            checked = settingsViewModel.isClearDataOnLogoutEnabled()
        ) { settingsViewModel.setClearDataOnLogout(it) }

        requireView().findViewById<RecyclerView>(R.id.auth_recycler).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.auth_recycler).adapter =
            reAuthAdapter
    }

    @StringRes
    override fun getOptionsTitle() = R.string.options__security_authentication

    /**
     * Takes the row index of the tap, turns it into a period, reports that period to analytics and
     * stores its milliseconds, then marks the row selected. notifyDataSetChanged then rebinds
     * every row, so both the old and the new selection are redrawn.
     */
    private fun updateReAuthOption(position: Int) {
        val reAuthPeriod = ReAuthPeriod.fromPositionInList(position)
        Analytics.sendEvent(RequireAuthTimeoutEvent(reAuthPeriod))
        userSettingsPreferences.setReAuthPeriod(reAuthPeriod.milliseconds)
        reAuthAdapter.setSelectedPosition(position)
        reAuthAdapter.notifyDataSetChanged()
    }

    companion object {
        fun newInstance(): OptionsRequireAuthenticationFragment {
            return OptionsRequireAuthenticationFragment()
        }
    }
}
