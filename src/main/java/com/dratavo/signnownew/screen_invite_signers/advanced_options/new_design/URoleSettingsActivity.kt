/*
 * Edits each invite role's settings and the completion option in a RecyclerView of RoleEditAdapter
 * rows, and the adapter itself holds the edited data. onCreate reads the roles and the completion
 * item from the intent, roles first. Row callbacks send picker or typed results to the adapter's
 * update methods by position. Back and Up return the adapter's roles and completion settings as
 * the activity result.
 */
package com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsData
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsOnCompletionItem
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading

/**
 * Settings of each role of an invite (expiration, reminder, authentication, ...) and what happens
 * on completion. Going back hands the edited roles ("extra_result_options_list") and the completion
 * option ("args_on_complete_option") to the invite screen.
 */
internal class URoleSettingsActivity : BaseActivityWithLoading(), RoleSettingsListener {

    private val adapter = RoleEditAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_role_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = intent.getStringExtra("args_doc_title")

        // A missing roles extra becomes an empty list and a missing completion item is not added.
        // Without both extras, setRoles is skipped and the adapter keeps its initial state.
        val roles = intent.getParcelableArrayListExtra<AdvancedOptionsRoleItem>("args_options_list").orEmpty()
        val completion = intent.getParcelableExtra<AdvancedOptionsOnCompletionItem>("args_complete_options")
        val settings = mutableListOf<AdvancedOptionsData>()
        settings.addAll(roles)
        completion?.let { settings.add(it) }
        if (settings.isNotEmpty()) {
            adapter.setRoles(settings)
        }

        findViewById<RecyclerView>(R.id.rv_role_settings).apply {
            layoutManager = LinearLayoutManager(this@URoleSettingsActivity)
            adapter = this@URoleSettingsActivity.adapter
        }
    }

    /**
     * Expiry is picked between 1 and MAX_EXPIRE_DAYS and written to that row through the adapter.
     */
    override fun onItemExpanded(rolePosition: Int) = pickDays(R.string.views_role_settings_expires_title, 1, MAX_EXPIRE_DAYS) {
        adapter.updateInvitationExpireDate(rolePosition, it)
    }

    /**
     * Only rebinds that row; nothing is removed from the adapter here.
     */
    override fun onItemDeleted(rolePosition: Int) {
        adapter.notifyItemChanged(rolePosition)
    }

    override fun onAuthMethodChanged(rolePosition: Int, authMethod: String) {
        // The name is matched case-insensitively against the enum names, and an unknown name
        // becomes NONE.
        adapter.updateAuthMethod(rolePosition, AdvancedOptionsRoleItem.AuthenticationType.findAuthMethod(authMethod))
    }

    override fun onPassInputChanged(rolePosition: Int, passInput: String) {
        // The roles come first in the list, so a role's position is its index among the roles.
        adapter.getRoleSettings()[rolePosition].passInput = passInput
    }

    /**
     * The reminder range runs from 0 up to the role's reminderDaysMax.
     */
    override fun onExpireDaysChanged(rolePosition: Int, reminderDaysMax: Int) =
        pickDays(R.string.views_role_settings_reminder_title, 0, reminderDaysMax) { adapter.updateReminder(rolePosition, it) }

    override fun onSubjectClicked(rolePosition: Int, subject: String) =
        typeText(R.string.invite_signers_hint_subject, subject) { adapter.updateSubject(rolePosition, it) }

    override fun onMessageClicked(rolePosition: Int, message: String) =
        typeText(R.string.invite_signers_hint_message, message) { adapter.updateEmailBody(rolePosition, it) }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The roles are copied into an ArrayList because putParcelableArrayListExtra accepts only
        // that type.
        val result = Intent()
            .putParcelableArrayListExtra("extra_result_options_list", ArrayList(adapter.getRoleSettings()))
            .putExtra("args_on_complete_option", adapter.getOnCompleteSettings())
        // Set before super.onBackPressed finishes the activity, so the caller receives it.
        setResult(Activity.RESULT_OK, result)
        super.onBackPressed()
    }
}
