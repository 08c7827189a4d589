/*
 * Lets the user edit each invite role's advanced options and the completion option. A RecyclerView
 * of RoleEditAdapter rows shows the presenter's own objects. onCreate builds
 * AdvancedOptionsPresenter from the intent extras, attaches this view and gives the adapter the
 * presenter's roles followed by the completion item. Row callbacks change those objects, through
 * the presenter or directly, and then refresh only the affected row. Day and text pickers send
 * their results back the same way. Back and Up both end in onBackPressed, which returns the
 * presenter's lists as the activity result.
 */
package com.dratavo.signnownew.screen_invite_signers.advanced_options

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design.RoleEditAdapter
import com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design.RoleSettingsListener
import com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design.MAX_EXPIRE_DAYS
import com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design.pickDays
import com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design.typeText
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsData
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsOnCompletionItem
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading

/**
 * Advanced options of each role of an invite and the completion option, kept by
 * [AdvancedOptionsPresenter]. Going back hands them to the invite screen
 * ("extra_result_options_list", "args_on_complete_option").
 */
internal class AdvancedInviteOptionsActivity : BaseActivityWithLoading(), AdvancedInviteOptionsView, RoleSettingsListener {

    private lateinit var presenter: AdvancedOptionsPresenter
    private val adapter = RoleEditAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_role_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = intent.getStringExtra("args_doc_title")

        // When the extras are missing, the presenter gets no roles and a default completion item,
        // so the screen still opens.
        presenter = AdvancedOptionsPresenter(
            intent.getParcelableArrayListExtra<AdvancedOptionsRoleItem>("args_options_list") ?: arrayListOf(),
            intent.getParcelableExtra("args_complete_options") ?: AdvancedOptionsOnCompletionItem("", false)
        )
        presenter.attachView(this)
        showOptions()

        findViewById<RecyclerView>(R.id.rv_role_settings).apply {
            layoutManager = LinearLayoutManager(this@AdvancedInviteOptionsActivity)
            adapter = this@AdvancedInviteOptionsActivity.adapter
        }
    }

    private fun showOptions() {
        // The completion item is always added last. With three roles it sits at position 3, so
        // each role's position equals its index in roleItems.
        val options = mutableListOf<AdvancedOptionsData>()
        options.addAll(presenter.roleItems)
        options.add(presenter.completionItem)
        adapter.setRoles(options)
    }

    /** The list holds the presenter's items, changed in place; setting them again would close the open role. */
    override fun updateItemAt(position: Int, isReminder: Boolean) {
        adapter.notifyItemChanged(position)
    }

    /**
     * Opens a day picker from 1 to MAX_EXPIRE_DAYS and stores the picked value as the role's
     * expiry through the presenter.
     */
    override fun onItemExpanded(rolePosition: Int) = pickDays(R.string.views_role_settings_expires_title, 1, MAX_EXPIRE_DAYS) {
        presenter.updateExpireDays(it, rolePosition)
    }

    override fun onItemDeleted(rolePosition: Int) {
        adapter.notifyItemChanged(rolePosition)
    }

    override fun onAuthMethodChanged(rolePosition: Int, authMethod: String) {
        presenter.updateAuthMethod(rolePosition, authMethod)
    }

    override fun onPassInputChanged(rolePosition: Int, passInput: String) {
        // Written straight into the role without a refresh, because the password field already
        // shows what was typed.
        presenter.roleItems[rolePosition].passInput = passInput
    }

    /**
     * Picks reminder days from 0 (no reminder) up to the role's reminderDaysMax and stores them
     * through the presenter.
     */
    override fun onExpireDaysChanged(rolePosition: Int, reminderDaysMax: Int) =
        pickDays(R.string.views_role_settings_reminder_title, 0, reminderDaysMax) { presenter.updateReminderDays(it, rolePosition) }

    override fun onSubjectClicked(rolePosition: Int, subject: String) = typeText(R.string.invite_signers_hint_subject, subject) {
        presenter.roleItems[rolePosition].subject = it
        // The role object was changed in place, so only its row needs rebinding to show the new
        // subject.
        updateItemAt(rolePosition)
    }

    override fun onMessageClicked(rolePosition: Int, message: String) = typeText(R.string.invite_signers_hint_message, message) {
        presenter.roleItems[rolePosition].message = it
        updateItemAt(rolePosition)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The result is set before super.onBackPressed finishes the activity; set after that, it would
     * not reach the invite screen.
     */
    override fun onBackPressed() {
        val result = Intent()
            .putParcelableArrayListExtra("extra_result_options_list", presenter.roleItems)
            .putExtra("args_on_complete_option", presenter.completionItem)
        setResult(Activity.RESULT_OK, result)
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Releases the view that attachView gave the presenter in onCreate.
        presenter.detachView()
        super.onDestroy()
    }
}
