/*
 * Builds the main settings screen: a toolbar with an up arrow, one switch backed by the view
 * model, and three rows that each open another settings screen through the activity router. In
 * onCreate, the layout must be inflated before initUI and the findViewById lookups run, because
 * both search the inflated view tree. The view model and router are each resolved from Koin only
 * on first use.
 */
package com.dratavo.signnownew.screen_options.mvvm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.routing.ActivityRouter
import com.dratavo.signnownew.mvvm.routing.routes.settings.DocumentImportRoute
import com.dratavo.signnownew.mvvm.routing.routes.settings.SecurityRoute
import com.dratavo.signnownew.mvvm.routing.routes.settings.SignSessionsRoute
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.view.settings.SnSettingHolderView
import com.dratavo.signnownew.view.settings.SnSwitchSettingView
import com.signnow.android.appliance.R
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SettingsActivityMVVM : BaseMVVMActivityV2<SettingsActivityViewModel>() {

    /**
     * Resolved on first read, which happens in onCreate when the switch reads its initial state.
     * No qualifier or parameters are passed. The NONE mode skips locking, so this is meant to be
     * read from one thread.
     */
    override val vm: SettingsActivityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            SettingsActivityViewModel::class,
            null,
            null
        )
    }

    /**
     * Taken straight from Koin's root scope rather than a narrower scope. It is fetched lazily
     * without locking, so the first navigation click triggers the lookup.
     */
    private val activityRouter: ActivityRouter by lazy(LazyThreadSafetyMode.NONE) {
        getKoin()
            ._scopeRegistry
            .rootScope
            .get(ActivityRouter::class, null, null)
    }

    /**
     * Must run after setContentView, since it looks up simple_toolbar in the inflated layout. It
     * installs that toolbar as the action bar before setting the title and the up arrow.
     */
    fun initUI() {
        ActivityUtils.setStatusBarColor(this, R.color.window_background)

        setSupportActionBar(findViewById(R.id.simple_toolbar))

        supportActionBar?.apply {
            title = getString(R.string.settings)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_mvvm)
        initUI()

        // The switch gets its starting state from the view model once, at bind time. Each later
        // toggle writes the new value back through the callback.
        findViewById<SnSwitchSettingView>(R.id.sn_setting_email_via_signnow).apply {
            bind(
                title = getString(R.string.options__email_via_signnow),
                checked = vm.isEmailViaSignnowEnabled()
            ) { isChecked ->
                vm.setEmailViaSignowEnabled(isChecked)
            }
        }

        findViewById<SnSettingHolderView>(R.id.shv_document_import).apply {
            bind(title = getString(R.string.options__document_import)) {
                // Inside apply, plain this is the row view, so the qualified this is needed to
                // hand the activity itself to the router.
                activityRouter.navigate(DocumentImportRoute, this@SettingsActivityMVVM)
            }
        }

        findViewById<SnSettingHolderView>(R.id.shv_signing_sessions).apply {
            bind(title = getString(R.string.options__signing_sessions)) {
                activityRouter.navigate(SignSessionsRoute, this@SettingsActivityMVVM)
            }
        }

        findViewById<SnSettingHolderView>(R.id.shv_securiry).apply {
            bind(title = getString(R.string.options__security)) {
                activityRouter.navigate(SecurityRoute, this@SettingsActivityMVVM)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow arrives as android.R.id.home and is treated like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, including ones that are not home, so each selection is
        // reported as handled.
        return true
    }

    companion object {
        /**
         * Any Context can launch this screen. No extras are put on the intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivityMVVM::class.java))
        }
    }
}
