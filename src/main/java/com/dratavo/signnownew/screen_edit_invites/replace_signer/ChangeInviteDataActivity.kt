/*
 * Edits one invite before resending it or handing it to a new signer. It starts either from a
 * DocumentGroupInviteUpdate, from which it builds a RoleInviteItem with 30 expiration days and no
 * reminder, or from a parceled RoleInviteItem plus document and folder ids. With neither, it
 * closes at once. The presenter gets the item first, then the day counts as they change. On save
 * it either resends, or replaces with the email, authentication type, password and delegation
 * flag. The presenter reports day counts back through onSignerSelected and onSignerMoved, and ends
 * the screen through onCloseRequested.
 */
package com.dratavo.signnownew.screen_edit_invites.replace_signer

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import com.dratavo.signnownew.screen_edit_invites.RoleInviteItem
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem.AuthenticationType
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.DocumentGroupInviteUpdate
import com.dratavo.signnownew.utils.helpers.isValidEmail
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import org.koin.android.ext.android.inject

/**
 * Resends an invite to a new email or replaces its signer, with expiration, reminder, signer
 * authentication and delegation (see [ChangeInviteDataIntents] for what it is started with).
 */
class ChangeInviteDataActivity : BaseActivityWithLoading(), ReplaceSignerView {

    private val presenter: ChangeInviteDataPresenter by inject()

    /**
     * Set in onCreate. documentId comes from the group action or the document_id extra. folderId
     * comes only from parent_id, so it stays empty for a group invite.
     */
    private var documentId = ""
    private var folderId = ""

    private lateinit var emailInput: EditText
    private lateinit var authSpinner: Spinner
    private lateinit var passInput: EditText
    private lateinit var expireInput: EditText
    private lateinit var reminderInput: EditText
    private lateinit var delegationSwitch: Switch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_invite_data)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        emailInput = findViewById(R.id.et_change_invite_email)
        authSpinner = findViewById(R.id.sp_change_invite_auth)
        passInput = findViewById(R.id.et_change_invite_pass)
        expireInput = findViewById(R.id.et_change_invite_expire_days)
        reminderInput = findViewById(R.id.et_change_invite_reminder_days)
        delegationSwitch = findViewById(R.id.sw_change_invite_delegation)

        // Attached before the presenter gets its invite item, and detached in onDestroy.
        presenter.attachView(this)

        // The group extra is checked first; when it is present, the single-invite extras are not
        // read.
        val update = intent.getParcelableExtra<DocumentGroupInviteUpdate>("EXTRA_DTO_FOR_CHANGE_DOCUMENT_GROUP")
        val isReplace: Boolean
        if (update != null) {
            val action = update.action
            val item = RoleInviteItem(update.groupId, null, null, action.roleName, action.status,
                    30, 0, false, action.email, action.documentId)
            presenter.setInviteItemFromDocumentGroup(item, update)
            documentId = action.documentId.orEmpty()
            isReplace = update.isReplaceSigner
            emailInput.setText(action.email)
        } else {
            val item = intent.getParcelableExtra<RoleInviteItem>("invite_item")
            // With neither extra there is nothing to edit: the screen finishes, and return skips
            // the rest of the setup.
            if (item == null) {
                finish()
                return
            }
            documentId = intent.getStringExtra("document_id").orEmpty()
            folderId = intent.getStringExtra("parent_id").orEmpty()
            isReplace = intent.getBooleanExtra("is_replace", false)
            // An item that already names its document keeps that id; the extra only fills a
            // missing one.
            if (item.documentId == null) {
                item.documentId = documentId
            }
            presenter.setInviteItem(item)
            emailInput.setText(item.email)
        }
        setTitle(if (isReplace) R.string.replace_signer else R.string.resend_invite)

        // The names are listed in enum order, so a spinner position equals an ordinal. That is why
        // values()[position] and NONE.ordinal point at the same entries.
        authSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
                AuthenticationType.values().map { it.name })
        authSpinner.setSelection(AuthenticationType.NONE.ordinal)
        authSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val type = AuthenticationType.values()[position]
                // Switching between password and phone drops the value typed for the other one.
                presenter.clearPassInput(type == AuthenticationType.CALL || type == AuthenticationType.SMS)
                // The password or phone input is hidden only for NONE; every other type shows it.
                passInput.visibility = if (type == AuthenticationType.NONE) View.GONE else View.VISIBLE
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // These are the same defaults the group-mode item was built with.
        expireInput.setText("30")
        reminderInput.setText("0")
        // Text that is not a whole number, such as an empty field or "7.5", gives null and nothing
        // is sent, so the presenter keeps its last value.
        expireInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) expireInput.text.toString().toIntOrNull()?.let { presenter.updateExpireDays(it) }
        }
        reminderInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) reminderInput.text.toString().toIntOrNull()?.let { presenter.updateReminderDays(it) }
        }

        findViewById<View>(R.id.btn_change_invite_save).setOnClickListener {
            // Read again on save because the input being typed in may still have focus, so its
            // focus listener has not sent the value yet.
            expireInput.text.toString().toIntOrNull()?.let { presenter.updateExpireDays(it) }
            reminderInput.text.toString().toIntOrNull()?.let { presenter.updateReminderDays(it) }
            val email = emailInput.text.toString().trim()
            // Checked in order. A single invite opened for resend is resent without looking at the
            // email. Otherwise an invalid email only sets the input error, and a valid one goes to
            // replaceSigner with the spinner's type.
            when {
                // A group's invite is replaced or resent through the group (replaceSigner's group branch).
                !isReplace && update == null -> presenter.resendInvite(folderId, documentId)
                // The replacement goes out only to a valid e-mail: the old invite is deleted first.
                !email.isValidEmail() -> emailInput.error = getString(R.string.invite_signers_incorrect_email_error)
                else -> presenter.replaceSigner(
                    email,
                    AuthenticationType.values()[authSpinner.selectedItemPosition],
                    passInput.text.toString(),
                    delegationSwitch.isChecked,
                    folderId,
                    documentId)
            }
        }
    }

    /** The presenter reports the reminder days here (after a change or a cap). */
    override fun onSignerSelected(position: Int) {
        reminderInput.setText(position.toString())
    }

    /** The presenter reports the expiration days and the largest reminder they allow. */
    override fun onSignerMoved(from: Int, to: Int) {
        expireInput.setText(from.toString())
        reminderInput.hint = to.toString()
    }

    /**
     * The starting screen receives RESULT_OK before this one closes.
     */
    override fun onCloseRequested() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
