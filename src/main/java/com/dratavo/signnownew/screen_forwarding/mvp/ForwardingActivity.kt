/*
 * Screen that forwards a document invite to another signer's email. It reads document, invite and
 * role ids plus the current user's email from the ForwardingExtras under FWK_DATA. The user picks
 * an email through a contacts picker into a SingleChipView, and the send menu item passes it to
 * ForwardingPresenter.reassignUser. On success the presenter calls returnToEditor, which sets
 * RESULT_OK and closes. The presenter is attached at the end of onCreate and detached in
 * onDestroy.
 */
package com.dratavo.signnownew.screen_forwarding.mvp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dratavo.signnownew.screen_forwarding.data.ForwardingExtras
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.IntentUtils
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.openContactsPickerWithEmails
import com.dratavo.signnownew.view.SingleChipView
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import org.koin.android.ext.android.inject

/**
 * Screen contains code for forwarding user.
 *
 * @see ForwardingNavigator
 */
class ForwardingActivity : BaseActivityWithLoading(), ForwardingView {
    private val presenter: ForwardingPresenter by inject()

    private var documentId = ""

    private var inviteId = ""

    private var roleId = ""

    /**
     * Compared against the picked email so the user cannot forward the invite to themselves.
     */
    private var userEmail = ""

    /**
     * Stays null until onCreateOptionsMenu runs, so the chip listener's safe call has no effect
     * before that.
     */
    private var sendButton: MenuItem? = null

    /** @inheritdoc */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ActivityUtils.shouldSkipCreate(this)) {
            return
        }

        // If the extras are missing, parseExtras closes the screen and the ids stay empty strings.
        parseExtras(intent.getParcelableExtra(FWK_DATA))

        if (documentId.isBlank() || inviteId.isBlank() || roleId.isBlank()) {
            closeScreen()
        }

        setContentView(R.layout.activity_forwarding)

        setTitle(R.string.forwarding_toolbar_title)

        findViewById<FloatingActionButton>(R.id.fab_forwarding_add_email)
            .setOnClickListener {
                // The picked email comes back in onActivityResult under RQ_GET_USER_EMAIL.
                KeyboardUtils.startForResult(
                    this,
                    openContactsPickerWithEmails(),
                    RQ_GET_USER_EMAIL
                )
            }
        // Send is enabled only while the chip holds a non-blank email.
        findViewById<SingleChipView>(R.id.chip_forwarding)
            .setEmailUpdaterListener { sendButton?.isEnabled = !it.isBlank() }

        presenter.attachView(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.invite_signers_menu, menu)
        sendButton = menu?.findItem(R.id.invite_signers_send)
        return true
    }

    /** @inheritdoc */
    override fun onDestroy() {
        // Detaching before super.onDestroy stops a pending request from calling back into a
        // destroyed view.
        presenter.detachView()

        super.onDestroy()
    }

    /** @inheritdoc */
    override fun returnToEditor() {
        // RESULT_OK is what tells the caller that the reassignment succeeded.
        setResult(Activity.RESULT_OK)
        closeScreen()
    }

    /** @inheritdoc */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> closeScreen()
            R.id.invite_signers_send -> onSendClicked()
        }
        // Returns true for every item, including ones not handled above.
        return true
    }

    /** @inheritdoc */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when {
            // Other request codes and cancelled results are ignored. A null intent shows the
            // not-received error message.
            resultCode == Activity.RESULT_OK && requestCode == RQ_GET_USER_EMAIL -> {
                intent?.let {
                    val email = IntentUtils.getDataPath(it, contentResolver)
                    if (email != userEmail) {
                        findViewById<SingleChipView>(R.id.chip_forwarding).addEmail(email)
                    } else {
                        showMessage(R.string.invite_signers_user_email_cannot_be_added)
                    }
                } ?: showMessage(R.string.all_email_not_get_error)
            }
        }
    }

    private fun onSendClicked() {
        presenter.reassignUser(
            documentId,
            inviteId,
            roleId,
            findViewById<SingleChipView>(R.id.chip_forwarding).email
        )
    }

    private fun parseExtras(extras: ForwardingExtras?) {
        extras?.let {
            documentId = it.documentId
            roleId = it.roleId
            inviteId = it.inviteId
            userEmail = it.userEmail
        } ?: closeScreen()
    }

    companion object {
        /**
         * The same key is used by ForwardingNavigator.createIntent to put the extras.
         */
        const val FWK_DATA = "forwarding_data"

        private const val RQ_GET_USER_EMAIL = 16343
    }
}
