/*
 * Shows the document import settings screen, which has one switch choosing black and white photos,
 * backed by the same view model type as the main settings screen. It sends an opened analytics
 * event when created and a closed event when destroyed, so each visit logs a matching pair. The
 * toolbar and up handling follow the main settings screen.
 */
package com.dratavo.signnownew.screen_options.mvvm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.SettingsEvent
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.view.settings.SnSwitchSettingView
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SettingsDocumentImportActivity : BaseMVVMActivityV2<SettingsActivityViewModel>() {

    /**
     * Resolved on first read, when the switch binds in onCreate. It asks for the same view model
     * class the main settings screen uses.
     */
    override val vm: SettingsActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            SettingsActivityViewModel::class,
            null,
            null
        )
    }

    private fun initUI() {
        ActivityUtils.setStatusBarColor(this, R.color.window_background)

        setSupportActionBar(findViewById(R.id.simple_toolbar))

        supportActionBar?.apply {
            title = getString(R.string.options__document_import)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_document_import)
        // The opened event is sent before the toolbar and switch are set up. It pairs with the
        // closed event sent in onDestroy.
        Analytics.sendEvent(SettingsEvent(SettingsEvent.openedEvent()))
        initUI()
        // The description string is passed as well, so this row shows an explanation under its
        // title. The initial checked state is read once, and each toggle is saved back through the
        // view model.
        findViewById<SnSwitchSettingView>(R.id.sn_setting_black_and_white_or_colored_photo).apply {
            bind(
                title = getString(R.string.options__document_import_black_white_photos),
                checked = vm.isBlackAndWhitePhotosEnabled(),
                description = getString(R.string.options__document_import_black_white_photos_description)
            ) { isChecked ->
                vm.setBlackAndWhitePhotosEnabled(isChecked)
            }
        }
    }

    override fun onDestroy() {
        // Sent before the superclass teardown runs, so the event goes out while the activity is
        // still being destroyed.
        Analytics.sendEvent(SettingsEvent(SettingsEvent.closedEvent()))
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is routed to the back action. The method then returns true for every item.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsDocumentImportActivity::class.java))
        }
    }
}
