/*
 * Reuses the signing sessions settings layout, hides its toolbar and binds five switches to
 * SettingsActivityViewModel. Each switch takes its initial state from a view model getter when the
 * view is created and writes every toggle back through the matching setter. Nothing else refreshes
 * them, so a change made elsewhere shows only after the view is recreated.
 */
package com.dratavo.signnownew.screen_options.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.screen_options.mvvm.SettingsActivityViewModel
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.view.settings.SnSwitchSettingView
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The options' signing sessions page: the same switches as SettingsSigningSessionsActivity. */
class SigningSessionsFragment : Fragment(), OptionsTitle {

    /**
     * Scoped to this fragment by Koin.
     */
    private val vm: SettingsActivityViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.activity_settings_signing_sessions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's own toolbar is hidden, and the page reports its title through OptionsTitle.
        view.findViewById<View>(R.id.simple_toolbar).visibility = View.GONE

        view.findViewById<SnSwitchSettingView>(R.id.sn_setting_use_saved_signature).setLabel(
            getString(R.string.options__signing_settings_use_saved_signature),
            vm.isUseSavedSignatureEnabled(),
            getString(R.string.options__signing_settings_use_saved_signature_description)
        ) {
            vm.setUseSavedSignatureEnabled(it)
        }

        // One timestamp feeds both samples, so the two formats show the same moment.
        val time = System.currentTimeMillis()
        // The description holds the current time formatted with formatDate's flag true, then
        // false. It is built once and not refreshed while the page stays open.
        val description = getString(
            R.string.options__signing_long_date_description,
            DateUtils.formatDate(time, true),
            DateUtils.formatDate(time, false)
        )
        view.findViewById<SnSwitchSettingView>(R.id.sn_setting_long_form_data).setLabel(
            getString(R.string.options__signing_long_date), vm.isLongFormDateEnabled(), description
        ) {
            vm.setLongFromDateEnabled(it)
        }

        view.findViewById<SnSwitchSettingView>(R.id.sn_setting_focus_next_field).setLabel(
            getString(R.string.options__signing_focus_next_field),
            vm.isFocusNextFieldEnabled(),
            getString(R.string.options__signing_focus_next_field_description)
        ) {
            vm.setFocusNextFieldEnabled(it)
        }

        // The title and the description use the same string.
        view.findViewById<SnSwitchSettingView>(R.id.sn_setting_fill_only_required_fields).setLabel(
            getString(R.string.fill_only_required_fields),
            vm.isFillOnlyRequiredEnabled(),
            getString(R.string.fill_only_required_fields)
        ) {
            vm.setFillOnlyRequiredEnabled(it)
        }

        view.findViewById<SnSwitchSettingView>(R.id.sn_setting_auto_fill_fields).setLabel(
            getString(R.string.options__signing_autofill_field),
            vm.isAutoFillEnabled(),
            getString(R.string.options__signing_autofill_field_description)
        ) {
            vm.setAutoFillEnabled(it)
        }
    }

    @StringRes
    override fun getOptionsTitle() = R.string.options__signing_sessions

    companion object {
        fun newInstance(): SigningSessionsFragment {
            return SigningSessionsFragment()
        }
    }
}
