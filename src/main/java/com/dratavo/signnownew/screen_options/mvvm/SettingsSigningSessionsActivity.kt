/*
 * Shows the signing-session settings as a column of switch rows, each bound to one getter and one
 * setter of SettingsActivityViewModel. In onCreate every row is filled with the current stored
 * value and given a callback that writes the toggled value back through the view model, which also
 * sends the matching analytics event. Opening and closing the screen are each reported as
 * analytics events; the toolbar's up arrow goes through onBackPressed so it reports the close as
 * well. Other screens open it with start.
 */
package com.dratavo.signnownew.screen_options.mvvm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.SettingsEvent
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.view.settings.SnSwitchSettingView
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SettingsSigningSessionsActivity : BaseMVVMActivityV2<SettingsActivityViewModel>() {

    /**
     * Obtained from Koin on first access, so the view model is not created until onCreate first
     * reads it.
     */
    override val vm by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(SettingsActivityViewModel::class)
    }

    /**
     * Sends the close event before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        Analytics.instance.sendEvent2(SettingsEvent(SettingsEvent.SIGNING_SESSIONS_CLOSED))

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_signing_sessions)

        Analytics.instance.sendEvent2(SettingsEvent(SettingsEvent.SIGNING_SESSIONS_OPENED))
        setupToolbar()

        // Each row is shown with the value stored right now, and the lambda passes the new switch
        // state to the view model's setter.
        findViewById<SnSwitchSettingView>(R.id.sn_setting_use_saved_signature).apply {
            setLabel(
                getString(R.string.options__signing_settings_use_saved_signature),
                vm.isUseSavedSignatureEnabled(),
                getString(R.string.options__signing_settings_use_saved_signature_description)
            ) {
                vm.setUseSavedSignatureEnabled(it)
            }
        }

        // One timestamp is read and formatted both ways, so the long and short examples in the
        // description show the same moment.
        val time = System.currentTimeMillis()
        val description = getString(
            R.string.options__signing_long_date_description,
            DateUtils.formatDate(time, true),
            DateUtils.formatDate(time, false)
        )

        findViewById<SnSwitchSettingView>(R.id.sn_setting_long_form_data).apply {
            setLabel(getString(R.string.options__signing_long_date), vm.isLongFormDateEnabled(), description) {
                vm.setLongFromDateEnabled(it)
            }
        }

        findViewById<SnSwitchSettingView>(R.id.sn_setting_focus_next_field).apply {
            setLabel(
                getString(R.string.options__signing_focus_next_field),
                vm.isFocusNextFieldEnabled(),
                getString(R.string.options__signing_focus_next_field_description)
            ) {
                vm.setFocusNextFieldEnabled(it)
            }
        }

        // The same string is passed as both label and description for this row.
        findViewById<SnSwitchSettingView>(R.id.sn_setting_fill_only_required_fields).apply {
            setLabel(
                getString(R.string.fill_only_required_fields),
                vm.isFillOnlyRequiredEnabled(),
                getString(R.string.fill_only_required_fields)
            ) {
                vm.setFillOnlyRequiredEnabled(it)
            }
        }

        findViewById<SnSwitchSettingView>(R.id.sn_setting_auto_fill_fields).apply {
            setLabel(
                getString(R.string.options__signing_autofill_field),
                vm.isAutoFillEnabled(),
                getString(R.string.options__signing_autofill_field_description)
            ) {
                vm.setAutoFillEnabled(it)
            }
        }
    }

    /**
     * The home item is routed through onBackPressed so the close event is sent; true is returned
     * for every item, including any that are not handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return true
    }

    /**
     * Sets the status bar colour, installs the layout's toolbar as the action bar, then gives it
     * the title and an up arrow; the action bar is null until setSupportActionBar runs.
     */
    private fun setupToolbar() {
        ActivityUtils.setStatusBarColor(this, R.color.window_background)

        setSupportActionBar(findViewById<Toolbar>(R.id.simple_toolbar))

        supportActionBar?.apply {
            setTitle(getString(R.string.options__signing_sessions))
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    companion object {

        /**
         * The activity is started without extras, so all of its state comes from the stored
         * preferences.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsSigningSessionsActivity::class.java))
        }
    }
}
