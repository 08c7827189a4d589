package com.dratavo.signnownew.screen_kiosk_editor

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dratavo.signnownew.actions.ActionType
import com.dratavo.signnownew.kiosk_mode.KioskSettingsStorage
import com.dratavo.signnownew.kiosk_mode.pass_code.PassCodeFragment
import com.dratavo.signnownew.kiosk_mode.settings.KioskSettingsContainer
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.signnow.android.appliance.R
import org.koin.android.ext.android.inject

/**
 * The editor in kiosk mode: signer after signer fills the same document; back offers to erase
 * and restart or to leave kiosk mode, which asks for the kiosk passcode. The kiosk settings come
 * under "asdfr4".
 */
class KioskEditorActivity : EditorActivity(), KioskEditorView {

    override val presenter: KioskEditorPresenter by inject()

    private val kioskSettingsStorage: KioskSettingsStorage by inject()

    private val kioskSettings: KioskSettingsContainer?
        get() = intent.getParcelableExtra("asdfr4")

    override fun attachPresenter() {
        presenter.attachView(this)
    }

    override fun showDocument() {
        super.showDocument()
        kioskSettings?.let { presenter.saveKioskSettings(it.settings()) }
    }

    /** Done ends the visitor's session (KioskEditorPresenter.donePress). */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menu.add(0, R.string.done, 0, R.string.done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.string.done) return super.onOptionsItemSelected(item)
        presenter.donePress()
        return true
    }

    override fun onBackPressed() {
        // Back on the passcode screen only closes that screen.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        val options = presenter.getActionSheetOptions().filter { it.isEnabled }
        AlertDialog.Builder(this)
            .setItems(options.map { getString(it.action.titleRes) }.toTypedArray()) { _, which ->
                when (options[which].action) {
                    ActionType.ERASE_AND_RESTART -> presenter.completeSession()
                    ActionType.EXIT_KIOSK -> showExitPasscode()
                    else -> Unit
                }
            }
            .show()
    }

    private fun showExitPasscode() {
        val container = kioskSettings?.container() ?: return finish()
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PassCodeFragment.exitScreen(container))
            .addToBackStack(null)
            .commit()
    }

    /** Shows the done texts of the kiosk settings; a tap starts the document for the next signer. */
    override fun showCompletion() {
        findViewById<TextView>(R.id.tv_editor_completion)?.apply {
            text = listOfNotNull(kioskSettingsStorage.doneTitle, kioskSettingsStorage.doneMessage).joinToString("\n\n")
            visibility = View.VISIBLE
            setOnClickListener {
                visibility = View.GONE
                presenter.loadDocument()
            }
        }
    }

    override fun hideProgress() {
        dismissLoading()
    }
}
