/*
 * Hosts the kiosk passcode flow in one container and swaps screens with replace, so one screen
 * shows at a time and nothing goes on the back stack. The "asdfr4" settings extra steers the flow:
 * when it is present, the flow opens the pin screen for those settings, and when it is absent, a
 * new passcode is set up. On back press the activity finishes and, if those settings exist,
 * launches the kiosk editor and hands them on.
 */
package com.dratavo.signnownew.kiosk_mode

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.dratavo.signnownew.kiosk_mode.pass_code.PassCodeFragment
import com.dratavo.signnownew.kiosk_mode.pass_code.PassCodeFragment.Companion.PinContainer
import com.dratavo.signnownew.kiosk_mode.settings.KioskSettingsContainer
import com.dratavo.signnownew.kiosk_mode.settings.PassCodeFragments
import com.dratavo.signnownew.screen_kiosk_editor.KioskEditorActivity
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading

class KioskSettingsActivity : BaseActivityWithLoading() {

    /**
     * Shows the settings passcode screen again, passing true where loadPasscodeFragment passes
     * nothing.
     */
    fun enterPinAgain() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PassCodeFragment.settingsScreen(true))
            .commit()
    }

    /** The confirmation differed from the new passcode: it is asked for anew. */
    fun onPinMismatch() {
        enterPinAgain()
    }

    override fun onBackPressed() {
        // The extra is read before finish, and beginKioskMode reads the intent afterwards. This
        // works because finish only schedules the close.
        val settings = intent.getParcelableExtra<KioskSettingsContainer>("asdfr4")
        finish()
        settings?.let { beginKioskMode(it) }
    }


    // Existing kiosk settings go straight to their pin, otherwise a new passcode is set up
    private fun loadPasscodeFragment() {
        intent.getParcelableExtra<KioskSettingsContainer>("asdfr4")?.let {
            goToSettings(it.container())
        } ?: supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, PassCodeFragment.settingsScreen())
            .commit()
    }

    /**
     * The first creation fills the container with the initial passcode screen; a recreation
     * keeps the restored one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kiosk_settings)
        if (savedInstanceState == null) {
            loadPasscodeFragment()
        }
    }

    /**
     * Opens the passcode screen built from an existing pin container.
     */
    fun goToSettings(container: PinContainer) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PassCodeFragment.containerScreen(container))
            .commit()
    }


    /**
     * Shows the exit passcode screen for the given pin container.
     */
    fun goToExit(container: PinContainer) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PassCodeFragment.exitScreen(container))
            .commit()
    }

    /**
     * Uses PassCodeFragments rather than PassCodeFragment, built from the same pin container.
     */
    fun goToReenter(container: PinContainer) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PassCodeFragments.newInstance(container))
            .commit()
    }

    /**
     * Forwards the "alsnklef76" int (0 when absent) and the "fvnsvkmls" parcelable unchanged from
     * this activity's intent, and adds the settings under "asdfr4". The editor receives the same
     * keys this activity was started with.
     */
    fun beginKioskMode(kioskSettingsContainer: KioskSettingsContainer) {
        startActivity(
            Intent(this, KioskEditorActivity::class.java)
                .putExtra("alsnklef76", intent.getIntExtra("alsnklef76", 0))
                .putExtra(
                    "fvnsvkmls",
                    intent.getParcelableExtra<Parcelable>("fvnsvkmls")
                )
                .putExtra("asdfr4", kioskSettingsContainer)
        )
    }


}
