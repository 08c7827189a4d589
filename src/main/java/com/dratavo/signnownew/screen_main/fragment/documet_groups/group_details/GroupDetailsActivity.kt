/*
 * Shows one document group: its documents in one list and its invite steps, sorted by order, in
 * another, with a bottom sheet for managing a single step. The presenter is attached in onCreate
 * and is handed the launching intent. It reports back through GroupDetailsView. showGroupDetails
 * stores the group, and that stored group gates the options menu and supplies the id that is
 * reloaded when a child screen returns RESULT_OK. Taps on documents go to the presenter and taps
 * on steps may open the bottom sheet. The menu shows either cancel or set-up invite depending on
 * the presenter's invite state.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.network.body.Action
import com.dratavo.signnownew.network.body.DocumentForSingleGroup
import com.dratavo.signnownew.network.body.GroupWithInvites
import com.dratavo.signnownew.screen_edit_invites.replace_signer.ChangeInviteDataIntents
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details.manage_invite.DocumentGroupManageInviteAdapter
import com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite.InviteStepsIntents
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.DocumentGroupInviteUpdate
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_group_details.*
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class GroupDetailsActivity : BaseActivityWithLoading(), GroupDetailsView {

    /**
     * Null until the presenter first delivers a group; while null the options menu stays empty,
     * and menu actions and reloads do nothing.
     */
    private var groupWithInvites: GroupWithInvites? = null

    private val presenter by inject<GroupDetailsPresenter>()
    private val openDocumentManager by inject<OpenDocumentManager>()

    /**
     * Document rows forward taps to the presenter, which answers through openDocument.
     */
    private val docClick = { it: DocumentForSingleGroup ->
        presenter.openDoc(it)
    }

    /**
     * Built as a property initialiser, so the Koin get() lookup runs when the activity object is
     * constructed, before onCreate.
     */
    private val docAdapter = DocumentsInGroupAdapter(get(), docClick)

    /**
     * Step taps go through processActionEmailClick, which may open the management bottom sheet.
     */
    private val clickStep = { action: Action ->
        processActionEmailClick(action)
    }

    private val stepsAdapter = StepsInGroupAdapter(clickStep)
    private var setupInviteItem: MenuItem? = null
    private var cancelInvitesItem: MenuItem? = null

    /**
     * Lists are wired before attachView, so the presenter's first callback already finds adapters
     * in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_details)
        initUI()
        initBottomSheet()

        presenter.attachView(this)

        presenter.loadData(intent)
    }

    private fun initBottomSheet() {
        val llManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Each option row reports its title resource and the step. The sheet is hidden first, then
        // the title picks the flow: replace signer and change expiration both start the update
        // flow, differing only in the boolean flag.
        val adapter = DocumentGroupManageInviteAdapter { titleRes: Int, action: Action ->

            btsh_manage_invite.hide()

            when (titleRes) {
                R.string.replace_signer -> presenter.startUpdateInviteFlow(action, true)

                R.string.change_expiration -> presenter.startUpdateInviteFlow(action, false)

                R.string.resend_invite -> {
                    // A step without an email ends the handler without resending anything.
                    val email = action.email ?: return@DocumentGroupManageInviteAdapter
                    presenter.resendInvite(email)
                }
            }
        }

        btsh_manage_invite.setup(llManager, adapter)

        // Sets how much of the sheet stays visible when collapsed.
        btsh_manage_invite.bottomSheetBehavior.peekHeight = resources.getDimensionPixelSize(
            R.dimen.advanced_invite_options_bottom_menu_peek
        )
    }

    private fun initUI() {
        // Hides the keyboard only if some view already holds focus.
        currentFocus?.let { KeyboardUtils.hideKeyboard(this, it) }

        rv_documents_in_group.adapter = docAdapter
        rv_documents_in_group.layoutManager = LinearLayoutManager(this)

        rv_group_invites.adapter = stepsAdapter
        rv_group_invites.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Rebuilt after invalidateOptionsMenu in showGroupDetails. The checks run in order and later
     * ones win: if isInviteSent and isInviteFulfilled are both true, both items end up hidden.
     * Returning true shows the menu even when nothing was inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (groupWithInvites != null) {
            menuInflater.inflate(R.menu.manage_group_intives_menu, menu)
            cancelInvitesItem = menu?.findItem(R.id.m_cancel_invite)
            setupInviteItem = menu?.findItem(R.id.m_setup_invite)

            if (presenter.isNoInviteSetup()) {
                cancelInvitesItem?.hide()
                setupInviteItem?.show()
            }

            if (presenter.isInviteSent()) {
                cancelInvitesItem?.show()
                setupInviteItem?.hide()
            }

            if (presenter.isInviteFulfilled()) {
                cancelInvitesItem?.hide()
                setupInviteItem?.hide()
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> onBackPressed()

            R.id.m_cancel_invite -> groupWithInvites?.apply { showCancelInviteDialog(this) }

            // Opens the invite set-up steps; a RESULT_OK under REQUEST_SETUP_INVITE later triggers
            // a reload in onActivityResult.
            R.id.m_setup_invite -> {
                startActivityForResult(
                    groupWithInvites?.let {
                        InviteStepsIntents.openInviteSteps(this, it)
                    },
                    REQUEST_SETUP_INVITE
                )
            }
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Any of the three invite request codes with RESULT_OK reloads the group by its id, so the
        // lists and the menu reflect the change; other results only reach super.
        if (resultCode == RESULT_OK &&
            (requestCode == REQUEST_SETUP_INITIAL_INVITE ||
                    requestCode == REQUEST_SETUP_INVITE ||
                    requestCode == REQUEST_UPDATE_INVITE)
        ) {

            groupWithInvites?.group?.id?.let {
                presenter.loadGroup(it)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun openDocument(
        documentId: String,
        folderId: String,
        documentPath: String,
        documentName: String
    ) {

        // Hands off to OpenDocumentManager together with the stored group, which is still null if
        // no group has been shown yet.
        openDocumentManager.openDocument(
            this,
            documentId,
            folderId,
            documentPath,
            false,
            documentName,
            groupWithInvites
        )

    }

    /**
     * Only the positive button asks the presenter to cancel the invite.
     */
    private fun showCancelInviteDialog(groupWithInvites: GroupWithInvites) {
        showSimpleAlertDialog(
            getString(R.string.cancel_invite),
            getString(
                R.string.this_will_cancel_invite,
                groupWithInvites.group.groupName
            ),
            getString(R.string.cancel_group_invites),
            positiveButtonCallback = { presenter.cancelInvite() })
    }

    /**
     * Documents pass through findExistingInDBDocuments, and the adapter receives the result in
     * that callback. With no intives, the status label and the steps list are both hidden.
     * Otherwise steps are shown in ascending order, so orders 3, 1, 2 display as 1, 2, 3.
     */
    override fun showGroupDetails(groupWithInvites: GroupWithInvites) {
        title = groupWithInvites.group.groupName

        this@GroupDetailsActivity.invalidateOptionsMenu()

        this@GroupDetailsActivity.groupWithInvites = groupWithInvites

        groupWithInvites.group.documents?.apply {

            presenter.findExistingInDBDocuments(this) {
                docAdapter.setDocuments(it)
            }
        }

        if (groupWithInvites.intives == null) {
            tv_group_status.hide()
            rv_group_invites.hide()
        } else {
            tv_group_status.show()
            rv_group_invites.show()

            groupWithInvites.intives.steps?.sortedBy { it.order }?.apply {
                stepsAdapter.setSteps(this)
            }
        }
    }

    /**
     * Its result comes back under REQUEST_UPDATE_INVITE and reloads the group.
     */
    override fun openUpdateInviteActivity(dto: DocumentGroupInviteUpdate) {
        val intent = ChangeInviteDataIntents.intentForDocumentGroupInvite(this, dto)
        startActivityForResult(intent, REQUEST_UPDATE_INVITE)
    }

    /**
     * Request codes let onActivityResult tell which child screen returned.
     */
    companion object {
        private const val REQUEST_SETUP_INVITE: Int = 6784
        private const val REQUEST_UPDATE_INVITE: Int = 2333
        private const val REQUEST_SETUP_INITIAL_INVITE: Int = 90
    }

    /**
     * Only steps whose status is not exactly "fulfilled" open the management sheet; taps on
     * fulfilled steps do nothing.
     */
    private fun processActionEmailClick(action: Action) {
        if (action.status != "fulfilled") {
            btsh_manage_invite.show(action)
        }
    }
}

/**
 * File-private helpers that toggle a menu item's visibility, used by onCreateOptionsMenu.
 */
private fun MenuItem.hide() {
    isVisible = false
}

private fun MenuItem.show() {
    isVisible = true
}
