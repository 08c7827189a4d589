/*
 * Shows the top-level options screen. It reflects and saves the email-via-SignNow preference
 * through an injected preferences store, shows a version label, and sends taps on four rows to
 * their sub-screens. The fragment is its own click and checked-change listener, so onClick and
 * onCheckedChanged choose what to do by view id and ignore ids they don't list. Opening a
 * sub-screen swaps this fragment out of the activity's container in a transaction that goes on the
 * back stack.
 */
package com.dratavo.signnownew.screen_options.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.SettingsEvent
import com.dratavo.signnownew.prefs.UserSettingsPreferences
import com.signnow.android.appliance.R
import org.koin.android.ext.android.inject

class OptionsFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, OptionsTitle {

    private val userSettingsPreferences: UserSettingsPreferences by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_options_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stored value is applied before the listener is attached. Setting the initial state
        // therefore does not count as a user toggle, so it sends no analytics event and does not
        // write the preference back.
        requireView().findViewById<Switch>(R.id.email_via_signnow_switch)
            .isChecked = userSettingsPreferences.isEmailViaSignNowEnabled()
        requireView().findViewById<Switch>(R.id.email_via_signnow_switch)
            .setOnCheckedChangeListener(this)

        requireView().findViewById<TextView>(R.id.document_import).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.signing_sessions).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.net_suite).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.security).setOnClickListener(this)

        setAppVersion();
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getOptionsTitle(): Int {
        return R.string.activity_title__options
    }

    private fun setAppVersion() {
        requireView().findViewById<TextView>(R.id.app_version).text =
                "1.3.0"
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.document_import -> openFragment(DocumentImportFragment.newInstance())
            R.id.signing_sessions -> openFragment(SigningSessionsFragment.newInstance())
            R.id.net_suite -> openFragment(NetSuiteFragment.newInstance())
            R.id.security -> openFragment(SecurityFragment.newInstance())
        }
    }

    /**
     * This fragment is removed and the new one added in one transaction on the back stack, so Back
     * undoes both and brings the options list back. If the fragment has no activity, the safe
     * calls make this do nothing.
     */
    private fun openFragment(fragment: Fragment) {
        activity?.supportFragmentManager
                ?.beginTransaction()
                ?.remove(this)
                ?.add(R.id.options_fragment_container, fragment)
                ?.addToBackStack(null)
                ?.commit()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.email_via_signnow_switch -> {
                Analytics.sendEvent(SettingsEvent(SettingsEvent.docImport))
                userSettingsPreferences.setEmailViaSignNowEnabled(isChecked)
            }
        }
    }

    companion object {
        fun newInstance(): OptionsFragment {
            return OptionsFragment()
        }
    }
}
