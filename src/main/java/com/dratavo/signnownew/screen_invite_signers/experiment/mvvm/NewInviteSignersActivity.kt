/*
 * Runs the screen where a document's signers, CC emails, subject and message are edited and
 * invites are sent. The activity is a thin view: the adapter holds the editable rows, and the view
 * model, built with the document id from the launching intent, sends invites and emits LiveData
 * events. onCreate observes those events to refresh the list, open the editor, open role settings
 * or show the success dialog. Row clicks start input screens under request codes, and
 * onActivityResult writes the returned values back into the adapter. Every exit goes through
 * closeActivity, which sets a result only after a successful send.
 */
package com.dratavo.signnownew.screen_invite_signers.experiment.mvvm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.app.glide.AppRequestManager
import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_invite_signers.InviteSignerItem
import com.dratavo.signnownew.screen_invite_signers.InviteSignersIntents
import com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design.RoleSettingsIntents
import com.dratavo.signnownew.screen_invite_signers.adapter.NewInviteSignersContentAdapter
import com.dratavo.signnownew.screen_invite_signers.experiment.tip_dialog.NewInviteSignersTipDialog
import com.dratavo.signnownew.screen_invite_signers.menu.BottomMenuItems
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsOnCompletionItem
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.InviteSignersOnContentItemClickListener
import com.dratavo.signnownew.screen_invite_signers.updated.data.InviteSignersItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction
import com.dratavo.signnownew.utils.ListItemTouchCallback
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.IntentUtils
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.view.decoration.TopBottomSpacingDecoration
import com.dratavo.signnownew.view.signing.role.SigningRoleSelectorDialog
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_invite_signers_new.*
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.bindScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Request codes that onActivityResult switches on. EMAILS_REQUEST_CODE is shared by the chip-group
 * screen and the text-item screen; the type int carried in the returned bundle tells the two
 * apart.
 */
private const val EMAILS_REQUEST_CODE = 993
private const val EMAIL_REQUEST_CODE = 994
private const val IMPORT_CONTRACT_REQUEST_CODE = 1234
private const val ADVANCED_OPTIONS_REQUEST_CODE = 1235
private const val EDITOR_REQUEST_CODE = 3999

/**
 * Tag under which both role selector dialogs are added to the fragment manager.
 */
private val BOTTOM_SHEET_DIALOG_TAG = "ROLE_SELECTOR"

/**
 * Screen for adding and editing Signing Step information.
 */
class NewInviteSignersActivity : BaseMVVMActivityV2<InviteSignersViewModel>(), InviteSignersOnContentItemClickListener {
    companion object

    /**
     * Assigned in initRecycler; until then it is null, so onStartDragCallback does nothing for a
     * drag requested before the list is set up.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Manager for opening document depending on its content type.
     */
    private val openDocManager: OpenDocumentManager by lazy(LazyThreadSafetyMode.NONE) {
        get<OpenDocumentManager>()
    }

    /**
     * Row that an imported file path is added to when an IMPORT_CONTRACT_REQUEST_CODE result
     * arrives; if it is still null, null is passed to the adapter.
     */
    private var focusedEmailItem: InviteSignersItem? = null

    /**
     * Completion option from the role settings screen. It starts empty, is replaced by each
     * ADVANCED_OPTIONS result, is sent back when role settings open again, and goes only with
     * role-based invites.
     */
    private var onCompletionOption: String = ""

    override val vm: InviteSignersViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The view model is created on first access of vm, which onCreate triggers before
        // initScreen; if the document extra is missing, closeActivity finishes the screen and an
        // empty string is passed as the parameter.
        getViewModel<InviteSignersViewModel> {
            // Without the document extra the screen is closed right away.
            parametersOf(intent.getStringExtra("872938utjdjbjs") ?: run { closeActivity(); "" })
        }
    }

    /**
     * Handed to the adapter so a row can start a drag through the touch helper created in
     * initRecycler.
     */
    private val onStartDragCallback: (RecyclerView.ViewHolder) -> Unit = {
        itemTouchHelper?.startDrag(it)
    }

    /**
     * Built when the activity object is constructed, before onCreate runs, with this activity as
     * the row click listener.
     */
    private val adapter = NewInviteSignersContentAdapter(
        this,
        onStartDragCallback,
        get<AppRequestManager>()
    )

    /**
     * Step settings in the bottom menu collapse the sheet and open the "To" emails screen with the
     * adapter's current list. Cancel only collapses the sheet, and any other action is ignored.
     */
    private fun initBottomSheet() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        bm_invite_signers_signing_step.apply {
            setItemLayout(R.layout.item_bottom_sheet_invites, false)
            setup(layoutManager, BottomMenuItems())

            itemClickCallback = { _, action ->
                if (action == DocumentInteraction.INVITE_SIGNERS_STEP_SETTINGS) {
                    bm_invite_signers_signing_step.collapse()
                    onChipGroupClick(adapter.toEmails)
                } else if (action == DocumentInteraction.CANCEL) {
                    bm_invite_signers_signing_step.collapse()
                }
            }

            bottomSheetBehavior.peekHeight =
                resources.getDimensionPixelSize(R.dimen.signing_step_bottom_menu_peek)
        }
    }

    /**
     * Initialize the [RecyclerView] for list of the signers.
     */
    private fun initRecycler() {
        // Bottom padding for the list is the minimum button height plus a 16dp margin on each
        // side. For example, a 48px height and a 16px margin give 80px of extra space after the
        // last row.
        val spaceSize = resources.getDimensionPixelOffset(R.dimen.btn_min_height) +
                resources.getDimensionPixelOffset(R.dimen.view_margin_16dp) * 2
        val swipeCallback = ListItemTouchCallback(
            adapter,
            R.layout.item_invite_signers_stub,
            R.layout.item_invite_cc_emails
        )
        // The helper is kept in itemTouchHelper so that drags started from a row handle reach the
        // same helper that handles swipes.
        itemTouchHelper = ItemTouchHelper(swipeCallback).apply { attachToRecyclerView(rv_invite_signers) }
        with(rv_invite_signers) {
            // This tells RecyclerView that its own size does not depend on the adapter's contents,
            // so item changes do not relayout the view itself.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@NewInviteSignersActivity)
            addItemDecoration(TopBottomSpacingDecoration(bottomOffset = spaceSize))
            itemAnimator = DefaultItemAnimator()
            // The label is needed because inside with(rv_invite_signers), a bare adapter would
            // refer to the RecyclerView's own property.
            adapter = this@NewInviteSignersActivity.adapter
        }
    }

    private fun initScreen() {
        // Set content view
        setContentView(R.layout.activity_invite_signers_new)
        setTitle(R.string.activity_title_invite_signers)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // With the safe call, the click handler is attached only when the layout contains the
        // button.
        btn_activity_signers_send?.setOnClickListener { onSendInviteClicked() }
    }

    /**
     * Incomplete data shows an error message and sends nothing. With no roles, a free-form invite
     * goes out with the To and CC lists. Otherwise a role-based invite goes out with the roles, To
     * emails, an empty CC list and onCompletionOption. A null subject or message is sent as an
     * empty string.
     */
    private fun onSendInviteClicked() {
        // The subject and message of the head row go with either kind of invite.
        val (subject, message) = adapter.getEmailData()
        val roleItems = adapter.getRoles()

        if (adapter.checkIfAllDataAdded()) {
            if (roleItems.isEmpty()) {
                vm.sendFreeFormInvite(adapter.toEmails, adapter.ccEmails, subject.orEmpty(), message.orEmpty())
            } else {
                vm.sendInvitesToSigners(roleItems, adapter.toEmails, emptyList(), onCompletionOption, subject.orEmpty(), message.orEmpty())
            }
        } else {
            showMessage(R.string.invite_signers_wrong_data_entered_message)
        }
    }

    /**
     * Opened from the toolbar send item; the class name is used as the fragment tag.
     */
    private fun showTipDialog() {
        val dialog = NewInviteSignersTipDialog()
        dialog.show(supportFragmentManager, "NewInviteSignersTipDialog")
    }

    /**
     * Display changes in the items to RecyclerView list.
     */
    private fun displayItems(items: List<InviteSignersItem>) {
        // The list is scrolled back to the first row in the callback given to updateItems.
        adapter.updateItems(items) {
            rv_invite_signers.smoothScrollToPosition(0)
        }
    }

    /**
     * Create type for "To" emails and pass them to the invite_signers_item screen.
     *
     * @param emails the list of emails.
     */
    override fun onChipGroupClick(emails: MutableList<String>) {
        val data = InviteSignerItem(
            // Screen title.
            title = getString(R.string.invites_input_screen_title_to),
            // Placeholder.
            inputText2 = getString(R.string.invite_signers_hint_cc_emails),
            // The list of emails.
            emails = emails
        )
        // Pass the item info through the bundle.
        val bundle = Bundle().apply {
            // The type 2 is returned in the result bundle. onActivityResult also uses 2 as its
            // default, so a chips result without the key is still handled as type 2.
            putInt("oij3iundks", 2)
        }
        // Each of the three launchers passes its own action string together with the item and the
        // bundle.
        InviteSignersIntents.callingIntent(
            this@NewInviteSignersActivity,
            data,
            "com.dratavo.signnownew.screen_invite_signers.CHIPS",
            bundle
        ).run {
            startActivityForResult(
                this,
                EMAILS_REQUEST_CODE
            )
        }
    }

    /**
     * Create type for a text item and pass it to the invite_signers_item screen.
     *
     * @param title    Screen title.
     * @param hint     Placeholder.
     * @param text     Input text.
     * @param itemType type of the item, to be able to handle data.
     */
    override fun onTextItemClick(title: Int, hint: String, text: String, itemType: Int) {
        val data = InviteSignerItem(
            title = getString(title),
            hint = text,
            inputText2 = hint
        )
        // Pass the item info through the bundle.
        val bundle = Bundle().apply {
            // The item type returns under the same key and is passed to updateGeneralSettings
            // together with the entered text.
            putInt("oij3iundks", itemType)
        }
        InviteSignersIntents.callingIntent(
            this@NewInviteSignersActivity,
            data,
            "com.dratavo.signnownew.screen_invite_signers.SIMPLE_INPUT",
            bundle
        ).run {
            // This launch shares EMAILS_REQUEST_CODE with onChipGroupClick.
            startActivityForResult(
                this,
                EMAILS_REQUEST_CODE
            )
        }
    }

    /**
     * Create type for email and pass them to the invite_signers_item screen.
     *
     * @param title        Screen title.
     * @param hint         Placeholder.
     * @param text         Input text.
     * @param itemPosition position of the item in the list.
     */
    override fun onEmailItemClick(title: Int, hint: String, text: String, itemPosition: Int) {
        val data = InviteSignerItem(
            // Screen title.
            title = getString(title),
            // Label.
            hint = text,
            // Placeholder.
            inputText2 = hint,
            // Error message.
            errorText2 = getString(R.string.invite_signers_incorrect_email_error)
        )
        // Pass the item position through the bundle.
        val bundle = Bundle().apply {
            // onActivityResult reads this position back and uses it as an index into
            // adapter.getItems().
            putInt("sdjn4jd", itemPosition)
        }
        InviteSignersIntents.callingIntent(
            this@NewInviteSignersActivity,
            data,
            "com.dratavo.signnownew.screen_invite_signers.EMAIL",
            bundle
        ).run {
            startActivityForResult(
                this,
                EMAIL_REQUEST_CODE
            )
        }
    }

    override fun onStepSettingsClicked(position: Int) {
    }

    /**
     * Show the role selector for the given step.
     */
    override fun onStepStubClick(step: Int) {
        val dialog = SigningRoleSelectorDialog()
        dialog.show(supportFragmentManager, BOTTOM_SHEET_DIALOG_TAG)
        dialog.setData(adapter.getRoles(), step)
    }

    /**
     * The view model answers through openRoleSettingsLiveData, whose observer in onCreate starts
     * the role settings screen.
     */
    override fun onRoleSettingsClicked() {
        vm.openRoleSettings()
    }

    override fun showInfoDialog(title: Int, message: Int) {
        BaseView.AlertDialogBuilder.showSimpleAlertDialog(
            this,
            getString(title),
            getString(message),
            getString(R.string.ok)
        )
        // The keyboard is hidden after the alert is shown, using whichever view currently has
        // focus.
        KeyboardUtils.hide(this, currentFocus)
    }

    override fun enableSendButton(enable: Boolean) {

    }

    override fun onRoleLetterIconClick(roleItem: RoleItem) {
        val dialog = SigningRoleSelectorDialog()
        dialog.show(supportFragmentManager, BOTTOM_SHEET_DIALOG_TAG)
        dialog.setData(adapter.getRoles(), roleItem)
    }

    /**
     * moveRoleToStep and updateRolesColor are public so that code holding this activity can change
     * roles; both only forward to the adapter.
     */
    fun moveRoleToStep(roleItem: RoleItem, step: Int) {
        adapter.moveRole(roleItem, step)
    }

    fun updateRolesColor(changeWith: RoleItem, changeFrom: RoleItem) {
        adapter.swapRoles(changeWith, changeFrom)
    }

    /**
     * Close the screen.
     *
     * @param withFurtherSync whether to return the result data for further sync. The default value is false
     */
    private fun closeActivity(withFurtherSync: Boolean = false) {
        // If we need all Data for sync we add the necessary parameters.
        if (withFurtherSync) {
            // The document id is written into the activity's own launching intent, which is then
            // returned as the RESULT_OK data. Without withFurtherSync no result is set, so the
            // caller gets Android's default RESULT_CANCELED.
            intent.run {
                putExtra("872938utjdjbjs", vm.documentId)
                setResult(Activity.RESULT_OK, this)
            }
        }
        // Calling super finishes the screen without going through this class's onBackPressed, so
        // the closing-without-sending event is not tracked here.
        super.onBackPressed()
    }

    /**
     * The success events are tracked, and the message is chosen by the flag: true selects the "do
     * not send" wording. The dialog can only be dismissed with OK, which closes the screen and
     * returns the document id for sync.
     */
    private fun showSuccessfulDialog(isCompletionOptionDoNotSend: Boolean) {
        AnalyticsTracker.folderNewUiExperiment?.trackDocumentSentEvent()

        AnalyticsTracker.documentInviteEvents?.trackSendingSuccessful()
        AnalyticsTracker.guideEvents?.trackSuccessfulSending()

        val messageRes = if (isCompletionOptionDoNotSend) {
            R.string.invite_signers_dialog_successful_invite_option_do_not_send
        } else {
            R.string.invite_signers_dialog_successful_invite
        }
        BaseView.AlertDialogBuilder.showSimpleAlertDialog(
            activity = this,
            title = getString(R.string.activity_title_invite_signers),
            message = getString(messageRes),
            positiveButton = getString(R.string.ok),
            cancellable = false,
            cancellableOnBackPressed = false,
            positiveButtonCallback = {
                closeActivity(true)
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK is dropped, including EDITOR_REQUEST_CODE results,
        // because that check comes after this return.
        if (resultCode != Activity.RESULT_OK) { return }

        when (requestCode) {
            EMAILS_REQUEST_CODE -> {
                if (data != null) {
                    val inputData = data.getParcelableExtra<InviteSignerItem>("skjdbvfuj")
                    // The default of 2 matches the type that onChipGroupClick stores.
                    val typeData = data.getBundleExtra("skjdbvfuj111").getInt("oij3iundks", 2)
                    adapter.updateGeneralSettings(inputData.email.orEmpty(), typeData, inputData.emails.orEmpty())
                }
            }
            EMAIL_REQUEST_CODE -> {
                if (data != null) {
                    val inputData = data.getParcelableExtra<InviteSignerItem>("skjdbvfuj")
                    val typeData = data.getBundleExtra("skjdbvfuj111").getInt("sdjn4jd")
                    // The row is looked up by the position that onEmailItemClick sent out.
                    val lastItem = adapter.getItems()[typeData]
                    adapter.addEmailIntoChipsLayout(inputData.email.orEmpty(), lastItem)
                }
            }
            IMPORT_CONTRACT_REQUEST_CODE -> {
                // A null result intent gives an empty path, which is still added to the focused
                // row.
                val filePath = data?.run { IntentUtils.getDataPath(this, contentResolver) }.orEmpty()

                adapter.addEmailIntoChipsLayout(filePath, focusedEmailItem)
            }
            ADVANCED_OPTIONS_REQUEST_CODE -> {
                if (data != null) {
                    val roleResultList = data.extras?.getParcelableArrayList<AdvancedOptionsRoleItem>("extra_result_options_list")!!
                    adapter.updateAdvancedOptions(roleResultList)
                    val completionItem = data.getParcelableExtra<AdvancedOptionsOnCompletionItem>("args_on_complete_option")
                    // The chosen option is kept for the next role-based send and for reopening
                    // role settings.
                    onCompletionOption = completionItem.completionOption
                }
            }
        }
        // This check sits outside the when block. The view model rebuilds the content from the
        // adapter's items and returns it through showContentLiveData to displayItems.
        if (requestCode == EDITOR_REQUEST_CODE) {
            vm.collectItemsAndShowContent(adapter.getItems())
        }
    }

    override fun onBackPressed() {
        // Back from the toolbar home button comes here as well, so both paths track a close
        // without sending and return no result.
        AnalyticsTracker.documentInviteEvents?.trackClosingNoSending()
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a redirect happens, nothing else is set up and the view model is never created.
        if (ActivityUtils.redirectIfNeeded(this)) { return }

        // The scope is created or reused by its id and qualifier, and bindScope ties it to this
        // activity's lifecycle.
        val scope = getKoin().getOrCreateScope("InviteSigners_ID", named("InviteSigners_NAME"))
        bindScope(scope)

        // This first access of vm creates the view model, so the document extra is read here.
        // Observers are attached before the layout exists, and their callbacks reference views set
        // up in initScreen and initRecycler.
        vm.apply {
            observe(showContentLiveData, ::displayItems)
            observe(openEditorLiveData) {
                openDocManager.openInEditMode(
                    this@NewInviteSignersActivity,
                    it.documentId,
                    it.filePath,
                    it.folderId,
                    1
                )
            }
            observe(openRoleSettingsLiveData) {
                // The adapter's advanced options are copied into an ArrayList, and the current
                // completion option is wrapped with false.
                val intent = RoleSettingsIntents.callingIntent(
                    from = this@NewInviteSignersActivity,
                    roleSettingsItems = ArrayList(adapter.getAdvancedOptionsRoleItems()),
                    completionOption = AdvancedOptionsOnCompletionItem(onCompletionOption, false),
                    userEmail = it.userEmail,
                    docTitle = it.documentTitle
                )
                startActivityForResult(intent, ADVANCED_OPTIONS_REQUEST_CODE)
            }
            observe(showSuccessfulDialogLiveData, ::showSuccessfulDialog)
        }

        // initScreen comes first because it sets the content view that the other two setup calls
        // use.
        initScreen()
        initRecycler()
        initBottomSheet()

        // Opening is tracked only after redirect handling and full setup.
        AnalyticsTracker.documentInviteEvents?.trackDocInviteOpened()
    }

    /**
     * Inflate the menu.
     *
     * @param menu items for the screen toolbar.
     * */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true makes the inflated menu visible.
        menuInflater.inflate(R.menu.invite_signers_menu_new, menu)
        menu?.findItem(R.id.invite_signers_send)
        return true
    }

    /**
     * Home acts like back. The send item only shows the tip dialog; invites are sent from the send
     * button in onSendInviteClicked. true is returned for every item, including unknown ones.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.invite_signers_send -> showTipDialog()
        }
        return true
    }

    /**
     * The view model answers through openEditorLiveData, whose observer opens the document in edit
     * mode through openDocManager.
     */
    override fun onAddOrEditFieldsClick() {
        vm.openEditor()
    }
}
