/*
 * Shows the help sections as a plain list and hands a tapped row's section to HelpPresenter, which
 * answers through the HelpView callbacks below. Each callback opens its own target: tutorials set
 * a result and finish, support opens the email intent, what's new goes through WhatsNewManager,
 * and privacy and terms open a web view with a fixed page.
 */
package com.dratavo.signnownew.screen_help

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.BlankWebViewIntents
import com.dratavo.signnownew.screen_help.support.SupportEmailIntents
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction
import com.dratavo.signnownew.whatsnewdialog.WhatsNewManager
import com.signnow.android.appliance.R

/**
 * The help sections (see [HelpPresenter]). Tutorials go back to the main screen, which shows the
 * demo guides for the result key SHOW_DEMO_GUIDES_KEY.
 */
class HelpActivity : BaseActivityWithLoading(), HelpView {

    private val presenter = HelpPresenter()

    /**
     * Must stay in the same order as the labels built in onCreate, because a row's position
     * indexes this list.
     */
    private val sections = listOf(
        DocumentInteraction.TUTORIAL,
        DocumentInteraction.SUPPORT,
        DocumentInteraction.WHATS_NEW,
        DocumentInteraction.PRIVACY,
        DocumentInteraction.TOS
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.drawer_bottom_item__help)
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(
                this@HelpActivity,
                android.R.layout.simple_list_item_1,
                listOf(R.string.help_tutorials, R.string.help_support, R.string.help_whats_new,
                    R.string.help_privacy, R.string.help_tos).map { getString(it) }
            )
            // For example, position 0 opens TUTORIAL and position 4 opens TOS.
            setOnItemClickListener { _, _, position, _ -> presenter.openHelpSection(sections[position]) }
        })
        // The view is attached only after the list exists; onDestroy detaches it before the
        // activity goes away.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showTutorial() {
        // Finishing right after setting the result delivers the flag to the screen that started
        // this one.
        setResult(Activity.RESULT_OK, Intent().putExtra("SHOW_DEMO_GUIDES_KEY", true))
        finish()
    }

    override fun showSupport() {
        startActivity(SupportEmailIntents.createIntent(this))
    }

    override fun showWhatsNew() {
        WhatsNewManager().showDialogIfNeed(this)
    }

    override fun showPrivacy() {
        startActivity(BlankWebViewIntents.createIntent(this, getString(R.string.help_privacy), PRIVACY_POLICY_URL))
    }

    override fun showTermsOfService() {
        startActivity(BlankWebViewIntents.createIntent(this, getString(R.string.help_tos), TERMS_URL))
    }

    private companion object {
        // the same pages the payment screens link to
        const val PRIVACY_POLICY_URL = "https://www.docs-portal.example/privacy_policy"
        const val TERMS_URL = "https://www.docs-portal.example/terms"
    }
}
