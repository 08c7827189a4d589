/*
 * Runs the screen where a user sets up signing invites for one document, with signer rows in a
 * RecyclerView and a bottom sheet of signing steps. The activity is the view for
 * InviteSignersPresenter. onCreate reads the document id, attaches itself and asks the presenter
 * to load the document. The presenter then sends rows back through displayItems and switches the
 * Send menu item through enableSendButton. Row edits, drags and focus changes go through
 * InviteSignersContentAdapter, whose getters are read when Send is pressed, while contact picks
 * and advanced options come back through onActivityResult.
 */
package com.dratavo.signnownew.screen_invite_signers.updated

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.app.glide.AppRequestManager
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.mvp.AlertDialogBuilder
import com.dratavo.signnownew.screen_invite_signers.advanced_options.AdvancedInviteOptionsIntents
import com.dratavo.signnownew.screen_invite_signers.bottom_menu.InviteSignersBottomMenuAdapter
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsOnCompletionItem
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.InviteSignersContentAdapter
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.InviteSignersOnContentItemClickListener
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.holders.EmailDataViewHolder
import com.dratavo.signnownew.screen_invite_signers.updated.data.InviteSignersItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.dratavo.signnownew.screen_invite_signers.updated.mvp.InviteSignersPresenter
import com.dratavo.signnownew.screen_invite_signers.updated.mvp.InviteSignersView
import com.dratavo.signnownew.screen_main.MainScreenIntents
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction
import com.dratavo.signnownew.utils.ListItemTouchCallback
import com.dratavo.signnownew.utils.helpers.EditTextHelper
import com.dratavo.signnownew.utils.helpers.IntentUtils
import com.dratavo.signnownew.utils.helpers.isInvalidState
import com.dratavo.signnownew.utils.helpers.runAfterHidingKeyboard
import com.dratavo.signnownew.utils.helpers.safeStartActivityForResult
import com.dratavo.signnownew.utils.openContactsPickerWithEmails
import com.dratavo.signnownew.utils.popup.PopupWindowHelper
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import kotlinx.android.synthetic.main.activity_invite_signers.*
import kotlinx.android.synthetic.main.item_email_data.*
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.bindScope
import org.koin.core.qualifier.named
import java.util.ArrayList

class InviteSignersActivity : BaseActivityWithLoading(),
    InviteSignersView,
    InviteSignersOnContentItemClickListener {

    companion object {
        /**
         * Request codes for the contacts picker and the advanced options screen; onActivityResult
         * tells the two results apart by these values, so they must stay distinct.
         */
        private const val PICK_CONTACT_REQUEST = 1234
        private const val ADVANCED_OPTIONS_REQUEST = 1235

        /**
         * Builds the main-screen intent, sets a custom action, stores the given document string as
         * an extra and launches it from the caller's context.
         */
        fun start(context: Context, document: String) {
            val intent = MainScreenIntents.createIntent(context).apply {
                action = "com.signnow.android.INVITE_SIGNERS"
                putExtra("kml5jnfdk", document)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Resolved on first access without locking, so that first access must come from a single
     * thread; onCreate reaches it through attachView, and onDestroy reaches it through detachView.
     */
    private val presenter: InviteSignersPresenter by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().getOrCreateScope("InviteSigners_ID", named("EDITOR_SCOPE_NAME")).get<InviteSignersPresenter>()
    }

    /**
     * Set in onCreateOptionsMenu; until then it is null and enableSendButton calls do nothing.
     */
    private var sendButton: MenuItem? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Filled from the launching intent in onCreate; later uses with !! depend on the blank check
     * there having passed.
     */
    private var documentId: String? = ""
    private val openDocManager: OpenDocumentManager by inject()

    /**
     * The email row that last gained focus; it is only replaced on focus gain, never cleared, so
     * popup and contact-picker emails are passed to addEmail with the last focused row even after
     * focus has left it.
     */
    private var focusedEmailItem: InviteSignersItem? = null

    /**
     * Handed to the adapter so a row can start a drag; before initRecycler creates the helper, the
     * call does nothing.
     */
    private val onStartDragCallback: (RecyclerView.ViewHolder) -> Unit = { holder ->
        itemTouchHelper?.startDrag(holder)
    }
    /**
     * Shows the add-email button and remembers the row while an email field has focus, and hides
     * the button when focus leaves; it touches the layout's button, so it can only run after
     * initScreen has set the content view.
     */
    private val emailFieldFocusListener: (Boolean, InviteSignersItem?) -> Unit =
        { hasFocus: Boolean, item: InviteSignersItem? ->
            if (hasFocus) {
                fab_invite_signers_add_email.show()
                focusedEmailItem = item
            } else {
                fab_invite_signers_add_email.hide()
            }
        }

    /**
     * Lazy, so it is built when the adapter asks for its listener during construction; each
     * contact picked in the popup goes to adapter.addEmail together with the last focused row.
     */
    private val popupHelper: PopupWindowHelper by lazy {
        PopupWindowHelper { contact: String ->
            adapter.addEmail(contact, focusedEmailItem)
        }
    }

    /**
     * Built while the activity object is constructed, so it must stay declared after the callbacks
     * it receives, which would otherwise still be null when passed in; AppRequestManager is
     * fetched from Koin at that same moment.
     */
    private val adapter = InviteSignersContentAdapter(
        context = this,
        onStartDragCallback = onStartDragCallback,
        emailFieldFocusListener = emailFieldFocusListener,
        filterListener = popupHelper.getEmailStartAddingListener(),
        appRequestManager = get<AppRequestManager>(),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stops setup when isInvalidState reports true, leaving the activity without a layout, a
        // document id or an attached presenter.
        if (isInvalidState()) {
            return
        }

        // Keeps the screen's Koin scope alive for the lifetime of this activity
        bindScope(getKoin().getOrCreateScope("InviteSigners_ID", named("InviteSigners_NAME")))

        // initScreen must run first because it sets the content view whose list and bottom sheet
        // initRecycler and initBottomSheet look up.
        initScreen()
        initRecycler()
        initBottomSheet()

        // A missing or blank id closes the screen before the presenter is attached, so no document
        // load starts.
        documentId = intent.getStringExtra("872938utjdjbjs")
        if (documentId.isNullOrBlank()) {
            closeActivity()
            return
        }

        // The view is attached before loadDocument so the presenter can deliver rows and Send
        // state back through this activity.
        presenter.attachView(this)
        documentId?.let {
            presenter.loadDocument(it)
        } ?: closeActivity()
        AnalyticsTracker.sessionManager.docInviteEvents?.trackDocInviteOpened()
    }

    private fun initBottomSheet() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        with(bm_invite_signers_signing_step) {
            setup(R.layout.item_bottom_sheet_invites, false)
            setUpRecycler(layoutManager, InviteSignersBottomMenuAdapter())
            // Choosing a step-settings row closes the sheet and passes that row's position to the
            // adapter; Cancel only closes it, and every other interaction is ignored.
            setItemClickCallback { position, interaction ->
                when (interaction) {
                    DocumentInteraction.INVITE_SIGNERS_STEP_SETTINGS -> {
                        bm_invite_signers_signing_step.close()
                        adapter.setStepPosition(position)
                    }
                    DocumentInteraction.CANCEL -> {
                        bm_invite_signers_signing_step.close()
                    }
                    else -> {
                    }
                }
            }
            // The collapsed sheet height comes from a dimension resource, so it is changed there
            // rather than in code.
            val peekSize = resources.getDimensionPixelSize(R.dimen.signing_step_bottom_menu_peek)
            bottomSheetBehavior.peekHeight = peekSize
        }
    }

    private fun initRecycler() {
        // The touch callback works on the adapter and is given two row layouts; the helper is
        // attached to the list and kept in itemTouchHelper so rows can start drags through
        // onStartDragCallback.
        val callback = ListItemTouchCallback(
            adapter,
            R.layout.item_invite_signing_options,
            R.layout.item_invite_cc_emails,
        )

        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(rv_invite_signers)

        with(rv_invite_signers) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@InviteSignersActivity)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(
                DividerItemDecoration(
                    this@InviteSignersActivity,
                    RecyclerView.VERTICAL
                )
            )
            adapter = this@InviteSignersActivity.adapter
        }
    }

    private fun initScreen() {
        setContentView(R.layout.activity_invite_signers)
        setTitle(R.string.activity_title_invite_signers)

        // actionBar is the framework action bar; when there is none, the up arrow is simply not
        // set.
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // The floating button opens a contacts picker whose result returns under
        // PICK_CONTACT_REQUEST.
        fab_invite_signers_add_email.setOnClickListener {
            safeStartActivityForResult(
                openContactsPickerWithEmails(),
                PICK_CONTACT_REQUEST
            )
        }
    }

    private fun onSendInviteClicked() {
        // Subject and message are read from the last row, which is expected to be an
        // EmailDataViewHolder. findViewHolderForAdapterPosition returns null when that row is not
        // laid out, and the safe cast yields null for any other holder type. In either case
        // subject and message fall back to empty strings, as they also do when a field gives null
        // text.
        val emailAndMessageHolder =
            (rv_invite_signers.findViewHolderForAdapterPosition(adapter.itemCount - 1) as? EmailDataViewHolder)

        val subject =
            emailAndMessageHolder?.et_item_email_data_subject?.let { EditTextHelper.getTextOrNull(
                it
            ) } ?: ""
        val message =
            emailAndMessageHolder?.et_item_email_data_message?.let { EditTextHelper.getTextOrNull(
                it
            ) } ?: ""
        // With no CC emails, the plain emails and roles are sent with subject and message.
        // Otherwise the CC list goes in as the emails, with the adapter's send options and a
        // subject-message pair. For example, one signer and no CC addresses takes the first
        // branch.
        if (adapter.getCcEmails().isEmpty()) {
            presenter.sendInvites(
                emails = adapter.getEmails(),
                roleItems = adapter.getRoles(),
                subject = subject,
                message = message,
            )
        } else {
            presenter.sendInvites(
                emails = adapter.getCcEmails(),
                roleItems = adapter.getRoles(),
                options = adapter.getSendOptions(),
                emailData = Pair(subject, message),
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.invite_signers_menu, menu)

        // Keeps the Send item so the presenter can enable or disable it later through
        // enableSendButton.
        sendButton = menu?.findItem(R.id.invite_signers_send)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Up navigation goes through onBackPressed, so it is tracked like the back key; every
        // item, handled or not, is reported as consumed by returning true.
        when (item?.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.invite_signers_send -> onSendInviteClicked()
        }

        return true
    }

    override fun onBackPressed() {
        // Records a close without sending, then calls closeActivity, which uses
        // super.onBackPressed and so does not re-enter this override or log twice.
        AnalyticsTracker.sessionManager.docInviteEvents?.trackClosingNoSending()
        closeActivity()
    }

    override fun enableSendButton(enable: Boolean) {
        sendButton?.isEnabled = enable
    }

    override fun onRoleSettingsClicked() {
        // Completion option, subject and message come from the presenter. The adapter's options
        // are copied into an ArrayList for the intent, and the completion option is wrapped with a
        // false flag. The edited values return through onActivityResult under
        // ADVANCED_OPTIONS_REQUEST.
        val completionOption = presenter.getCompletionOption()
        val emailSubject = presenter.getEmailSubject()
        val emailMessage = presenter.getEmailMessage()
        AdvancedInviteOptionsIntents.newIntent(
            context = this,
            advancedOptions = ArrayList(adapter.getAdvancedOptions()),
            completionOption = AdvancedOptionsOnCompletionItem(
                completionOption,
                false
            ),
            emailSubject = emailSubject,
            emailMessage = emailMessage,
        ).also {
            startActivityForResult(
                it, ADVANCED_OPTIONS_REQUEST
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK are ignored for every request code.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                PICK_CONTACT_REQUEST -> {
                    // When no data came back, an empty string is passed to addEmail along with the
                    // last focused row.
                    val path = data?.let { IntentUtils.getDataPath(it, contentResolver) } ?: ""
                    adapter.addEmail(path, focusedEmailItem)
                }
                ADVANCED_OPTIONS_REQUEST -> {
                    // Both extras must be present, since a missing options list or completion item
                    // throws a NullPointerException; the options go to the adapter and the
                    // completion option to the presenter.
                    data?.let {
                        val advancedOptions =
                            it.extras?.getParcelableArrayList<AdvancedOptionsRoleItem>(
                                "extra_result_options_list"
                            )
                        adapter.setAdvancedOptions(advancedOptions!!)

                        val advancedOptionsOnCompletion = it.getParcelableExtra<AdvancedOptionsOnCompletionItem>(
                            "args_on_complete_option"
                        )!!.completionOption
                        presenter.setCompletionOption(advancedOptionsOnCompletion)
                    }
                }
            }

            // Checked outside the when but still only for RESULT_OK; it saves the adapter's
            // signers for documentId, which must be non-null here.
            if (requestCode == 3999) {
                presenter.saveSigners(documentId!!, adapter.getSigners())
            }
        }
    }

    override fun showInfoDialog(title: Int, message: Int) {

        AlertDialogBuilder.showSimpleAlertDialog(
            activity = this,
            title = getString(title),
            message = getString(message),
            positiveButton = getString(R.string.ok),
        )
    }

    override fun onEmailItemClick(title: Int, hint: String, text: String, itemPosition: Int) {
    }

    override fun onTextItemClick(title: Int, hint: String, text: String, itemType: Int) {
    }

    override fun onStepSettingsClicked(position: Int) {
        // Hides the keyboard first, then removes the item at that position from the bottom menu.
        runAfterHidingKeyboard(this.currentFocus) {
            bm_invite_signers_signing_step.removeItem(position)
        }
    }

    override fun onStepStubClick(step: Int) {
    }

    override fun displayItems(items: List<InviteSignersItem>) {
        // The scroll to the top runs in the adapter's completion callback, after the new rows are
        // applied.
        adapter.updateItems(items) {
            rv_invite_signers.smoothScrollToPosition(0)
        }
    }

    override fun onRoleLetterIconClick(roleItem: RoleItem) {
    }

    override fun onChipGroupClick(emails: MutableList<String>) {
    }

    override fun onAddOrEditFieldsClick() {
        // The path falls back to the presenter's document path when the local record has none.
        // folderId and documentId must be non-null or the !! throws. The editor opens with
        // startMode 1 before the event is logged.
        presenter.loadDocumentLocal {
            val documentLocal: DocumentLocal = it
            val documentPath = documentLocal.documentPath ?: presenter.getDocumentPath()
            val folderId = documentLocal.folderId!!

            openDocManager.openInEditMode(
                view = this,
                documentId = documentId!!,
                documentPath = documentPath,
                folderId = folderId,
                startMode = 1,
            )

            AnalyticsTracker.sessionManager.docInviteEvents?.trackAddEditFields()
        }
    }

    override fun showSuccessfulDialog(isCompletionOptionDoNotSend: Boolean) {
        AnalyticsTracker.sessionManager.folderNewUiExperiment?.trackDocumentSentEvent()
        AnalyticsTracker.sessionManager.docInviteEvents?.trackSendingSuccessful()
        AnalyticsTracker.sessionManager.guideEvents?.trackSuccessfulSending()

        // Picks a different message when the completion option is the do-not-send one than for an
        // ordinary send.
        @StringRes val status: Int = if (isCompletionOptionDoNotSend) {
            R.string.invite_signers_dialog_successful_invite_option_do_not_send
        } else {
            R.string.invite_signers_dialog_successful_invite
        }
        // Taps outside and the back key cannot dismiss the dialog, so OK is the only way out, and
        // it closes the screen with a result.
        AlertDialogBuilder.showSimpleAlertDialog(
            activity = this,
            title = getString(R.string.activity_title_invite_signers),
            message = getString(status),
            positiveButton = getString(R.string.ok),
            cancellable = false,
            cancellableOnBackPressed = false,
            positiveButtonCallback = { closeActivity(true) }
        )
    }

    private fun closeActivity(withFurtherSync: Boolean = false) {
        // With withFurtherSync, the document id is written into this activity's own intent and
        // returned with RESULT_OK; otherwise no result is set.
        if (withFurtherSync) {
            intent.putExtra("872938utjdjbjs", documentId)
            setResult(RESULT_OK, intent)
        }

        // Closes through the superclass back handling, which skips this class's override and its
        // analytics call.
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Detaches from the presenter before the base teardown, pairing with attachView in
        // onCreate.
        presenter.detachView()
        super.onDestroy()
    }
}
