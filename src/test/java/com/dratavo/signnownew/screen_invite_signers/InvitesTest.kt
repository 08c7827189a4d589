/*
 * Checks sending invites to sign and managing them afterwards, against a fresh server for every
 * test. signInWithDocument signs in, uploads a PDF, optionally puts FIELDS or no fields on it, and
 * downloads it into the app. FIELDS leads to role invites (field_invites); no fields lead to
 * free-form ones (requests). Screens come either from their intent builders or from the main
 * screen's sheet, reached after laterStart ends the A/B session. Each test then drives the screens
 * and checks the result on the server's document JSON via document(id) and on the mails returned
 * by server.emailsTo.
 */
package com.dratavo.signnownew.screen_invite_signers

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dratavo.signnownew.logIn
import com.dratavo.signnownew.openMain
import com.dratavo.signnownew.pickAction
import com.dratavo.signnownew.tapActionItem
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.views
import com.dratavo.signnownew.app.ab_tests.SessionManager
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.screen_invite_signers.InputEmailActivity
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.EMAIL
import com.dratavo.signnownew.PASSWORD
import com.dratavo.signnownew.app
import com.dratavo.signnownew.await
import com.dratavo.signnownew.click
import com.dratavo.signnownew.waitUntil
import com.dratavo.signnownew.screen_main.MainScreenIntents
import com.dratavo.signnownew.utils.RecentEmailStore
import com.dratavo.signnownew.call
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.uploadPdf
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.screen_decline.mvvm.DeclineActivity
import com.dratavo.signnownew.screen_edit_invites.EditInvitesIntents
import com.dratavo.signnownew.screen_edit_invites.free_form.EditFreeFormInviteActivity
import com.dratavo.signnownew.screen_edit_invites.free_form.EditFreeFormInviteIntents
import com.dratavo.signnownew.screen_edit_invites.replace_signer.ChangeInviteDataActivity
import com.dratavo.signnownew.screen_forwarding.mvp.ForwardingActivity
import com.dratavo.signnownew.screen_invite_signers.experiment.mvvm.NewInviteSignersActivity
import com.dratavo.signnownew.setRoleSettings
import com.dratavo.signnownew.screen_invite_signers.updated.InviteSignersActivity
import com.dratavo.signnownew.screen_invite_signers.updated.InviteSignersIntents
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.dratavo.signnownew.view.SingleChipView
import com.dratavo.signnownew.view.SnChipGroup
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.signnow.android.appliance.R
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.ApplianceServer

/** Send invites to sign from the invite screen and manage them, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class InvitesTest : KoinComponent {

    private lateinit var server: ApplianceServer

    @Before
    fun start() {
        server = startServer()
    }

    @After
    fun stopServer() {
        // Stops the server after each test, passed or failed.
        server.stop()
    }

    @Test
    fun freeFormInviteIsSentFromInviteScreen() {
        val id = signInWithDocument(null)
        val screen = inviteScreen(id)
        // The one EditText inside the chip group; single() throws if there are none or several.
        val input = views(waitFor { screen.findViewById<SnChipGroup>(R.id.scg_item_cc_chip_emails) }).filterIsInstance<EditText>().single()
        // The trailing space ends the entry. An address missing its domain is refused with a
        // toast, so nothing is added.
        input.setText("kim.first@ ") // an address cut short is refused with the view's error
        assertEquals(screen.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast())
        input.setText("$SIGNER ")
        tapActionItem(screen, "Send")

        // A mail to SIGNER shows the invite went out; only then is the document read.
        waitFor { server.emailsTo(SIGNER).firstOrNull() }
        // Free-form invites are listed under requests, and exactly one is expected.
        val request = document(id).getAsJsonArray("requests").single().asJsonObject
        assertEquals(SIGNER, request["signer_email"].asString)
        assertEquals("pending", request["status"].asString)
    }

    @Test
    fun roleInviteIsSentFromInviteScreen() {
        val id = signInWithDocument(FIELDS)
        val screen = inviteScreen(id)
        waitFor { screen.findViewById<SingleChipView>(R.id.chip_item_signing_role) }.addEmail(SIGNER)
        tapActionItem(screen, "Send")

        waitFor { server.emailsTo(SIGNER).firstOrNull() }
        val invite = document(id).getAsJsonArray("field_invites").single().asJsonObject
        // FIELDS gives the single role "Signer 1", so that is the role on the invite.
        assertEquals(listOf(SIGNER, "Signer 1", "pending"), listOf("email", "role", "status").map { invite[it].asString })
    }

    @Test
    fun ccRecipientsGetACopyOfTheInvite() {
        val id = signInWithDocument(FIELDS)
        val screen = inviteScreen(id)
        waitFor { screen.findViewById<SingleChipView>(R.id.chip_item_signing_role) }.addEmail(SIGNER)
        screen.findViewById<SnChipGroup>(R.id.scg_item_cc_chip_emails).addChip(OTHER)
        tapActionItem(screen, "Send")

        // The CC copy is marked with the prefix "Copy: ".
        assertTrue(waitFor { server.emailsTo(OTHER).firstOrNull() }.subject.startsWith("Copy: "))
        // The CC must not make SIGNER receive a second mail.
        assertEquals(1, server.emailsTo(SIGNER).size)
    }

    /** The role's options screen, as the invite screen opens it: password access reaches the invite. */
    @Test
    fun advancedOptionsReachTheInvite() {
        val id = signInWithDocument(FIELDS)
        val screen = inviteScreen(id)
        waitFor { screen.findViewById<SingleChipView>(R.id.chip_item_signing_role) }.addEmail(SIGNER)
        screen.findViewById<View>(R.id.iv_item_signing_roles_options).performClick()
        // The options screen is started for a result; its class is taken from the intent rather
        // than named here.
        val started = shadowOf(screen).nextStartedActivityForResult.intent
        val options = Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup().get()
        waitFor { options.findViewById<View>(R.id.rb_role_settings_auth_password) }.performClick()
        // The password box is waited for until it is shown, which happens once password access is
        // picked.
        waitFor { options.findViewById<EditText>(R.id.et_role_settings_password).takeIf { it.isShown } }.setText("pin42")
        // Leaving the screen sets the result that carries the options back.
        options.onBackPressed()
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(options).resultIntent)
        tapActionItem(screen, "Send")

        waitFor { server.emailsTo(SIGNER).firstOrNull() }
        val invite = document(id).getAsJsonArray("field_invites").single().asJsonObject
        assertEquals("password", invite["authentication_type"].asString)
    }

    /**
     * Main screen -> sheet -> "Invite to sign" -> the role's "Settings" (URoleSettingsActivity): the
     * expiry, reminder, subject and message picked and typed in its rows' dialogs and a password
     * for access reach the invite.
     */
    @Test
    fun roleSettingsRowsReachTheInviteFromMainScreen() {
        val id = signInWithDocument(FIELDS)
        // Ends the A/B session so the sheet opens the new invite screen.
        laterStart()
        val screen = newInviteScreen(openMain("form"))
        type(screen, waitFor { views(screen.window.decorView).firstOrNull { it.id == R.id.snth_item_signer } }, SIGNER)
        click(screen.window.decorView, screen.getString(R.string.invite_signers_step_label_settings))
        val started = waitFor { shadowOf(screen).nextStartedActivityForResult }.intent
        assertTrue(started.component!!.className.endsWith(".URoleSettingsActivity"))
        val settings = Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup().get()
        // The arguments set an expiry of 10 days and a reminder of 3, with the subject and message
        // the assertion below expects.
        setRoleSettings(settings, 10, 3, "Lease to sign", "Sign by Friday")
        settings.findViewById<View>(R.id.rb_role_settings_auth_password).performClick()
        waitFor { settings.findViewById<EditText>(R.id.et_role_settings_password).takeIf { it.isShown } }.setText("pin42")
        settings.onBackPressed()
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(settings).resultIntent)
        click(screen.window.decorView, "Send")

        waitFor { server.emailsTo(SIGNER).firstOrNull() }
        val invite = document(id).getAsJsonArray("field_invites").single().asJsonObject
        assertEquals(listOf("3", "Lease to sign", "Sign by Friday", "password"),
            listOf("reminder", "subject", "message", "authentication_type").map { invite[it].asString })
        // Times are in seconds, so the day count is the difference divided by 86400; 864000 s
        // gives 10.
        assertEquals(10, (invite["expiration_time"].asLong - invite["created"].asLong) / 86400)
    }

    /** The main screen keeps the addresses the user invited before; typing offers them on the invite screen. */
    @Test
    fun recentEmailsAreOfferedOnInviteScreen() {
        val id = signInWithDocument(FIELDS)
        // Inviting SIGNER on another document makes SIGNER a past recipient before the main screen
        // loads.
        call(server, "POST", "document/${uploadPdf("old.pdf")}/invite", """{"to":"$SIGNER","from":"$EMAIL"}""")
        val main = MainScreenIntents.createIntent(app)
        // Building the main screen makes the app collect past recipients into RecentEmailStore.
        Robolectric.buildActivity(Class.forName(main.component!!.className).asSubclass(Activity::class.java), main).setup()
        // Exactly one recent address, SIGNER, is expected.
        waitUntil { RecentEmailStore.getEmails() == listOf(SIGNER) }
        val screen = inviteScreen(id)
        waitFor { screen.findViewById<EditText>(R.id.et_single_chip_input) }.apply { requestFocus() }.setText("bo")
        // Moves the main looper a second ahead so the delayed suggestion popup shows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the suggestions show after a short delay
        click(waitFor { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing } }.contentView, SIGNER)
        tapActionItem(screen, "Send")

        // Two mails are expected: one from the old document and one from this invite.
        waitFor { server.emailsTo(SIGNER).takeIf { it.size == 2 } }
        assertEquals(SIGNER, document(id).getAsJsonArray("field_invites").single().asJsonObject["email"].asString)
    }

    /** The new design's screen (opened when the experiment branch isn't "original") sends no role without an e-mail. */
    @Test
    fun roleWithoutEmailIsNotSent() {
        val id = signInWithDocument(FIELDS)
        val intent = InviteSignersIntents.buildIntent(RuntimeEnvironment.getApplication(), id)
        val screen = Robolectric.buildActivity(NewInviteSignersActivity::class.java, intent).setup().get()
        // Waits until the screen's view model has produced at least one role row, so the send acts
        // on loaded content.
        waitFor { screen.vm.showContentLiveData.value?.filterIsInstance<RoleItem>()?.firstOrNull() }
        screen.findViewById<View>(R.id.btn_activity_signers_send).performClick()
        // Runs the queued work so the toast is posted before it is read.
        ShadowLooper.idleMainLooper()

        assertEquals(screen.getString(R.string.invite_signers_wrong_data_entered_message), ShadowToast.getTextOfLatestToast())
        // The server must hold no field invite after the refused send.
        assertEquals(0, document(id).getAsJsonArray("field_invites").size())
    }

    /**
     * A later start (no A/B session) opens the new invite screen from the sheet of a document not
     * opened yet (it is downloaded with its roles first); two signers, a CC, a subject and a message
     * are typed on their input screens, reach the server and its e-mails, and the sent dialog shows.
     */
    @Test
    fun roleInviteFromMainScreenWithCcSubjectAndMessage() {
        signIn(server)
        val id = uploadPdf()
        // Puts two signature fields on the document, one for each of two roles.
        call(server, "PUT", "document/$id", """{"fields":$TWO_ROLES}""")
        laterStart()
        val screen = newInviteScreen(openMain("form"))
        // Continues only once both signer rows are on screen.
        val roles = waitFor { views(screen.window.decorView).filter { it.id == R.id.snth_item_signer }.takeIf { it.size == 2 } }
        roles.zip(listOf(SIGNER, THIRD)).forEach { (row, email) -> type(screen, row, email) }
        type(screen, "CC emails", OTHER)
        // The subject row is found by its default text, which names the owner's address.
        type(screen, "$EMAIL has invited you to sign a document", "Please sign the form")
        type(screen, "Message", "Thank you")
        click(screen.window.decorView, "Send")

        val sent = screen.getString(R.string.invite_signers_dialog_successful_invite)
        // The success dialog must be showing, not only created.
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && sent in texts(it.window!!.decorView) } }
        val mail = waitFor { server.emailsTo(SIGNER).firstOrNull() }
        assertEquals(listOf("Please sign the form", "Thank you"), listOf(mail.subject, mail.body))
        assertEquals("Copy: Please sign the form", waitFor { server.emailsTo(OTHER).firstOrNull() }.subject)
        val invites = document(id).getAsJsonArray("field_invites").map { it.asJsonObject }
        // Sorted by role so the order the server returns does not matter.
        assertEquals(listOf(SIGNER to "Signer 1", THIRD to "Signer 2"), invites.map { it["email"].asString to it["role"].asString }.sortedBy { it.second })
    }

    /** A document without fields: the signers' e-mails are typed on the "To" row of the new invite screen. */
    @Test
    fun freeFormInviteFromMainScreenToTwoEmails() {
        val id = signInWithDocument(null)
        laterStart()
        val screen = newInviteScreen(openMain("form"))
        // Both addresses go in one entry, separated by a comma.
        type(screen, "To", "$SIGNER, $OTHER")
        click(screen.window.decorView, "Send")

        waitFor { server.emailsTo(OTHER).firstOrNull() }
        // Each signer receives exactly one mail.
        assertEquals(1, server.emailsTo(SIGNER).size)
        assertEquals(listOf(SIGNER, OTHER), document(id).getAsJsonArray("requests").map { it.asJsonObject["signer_email"].asString }.sorted())
    }

    @Test
    fun ownerCancelsAllInvites() {
        val id = signInWithDocument(FIELDS)
        sendRoleInvite(id)
        val edit = editInvites(id)
        // Confirms with the dialog's positive button.
        tapActionItem(edit, "Uninvite all")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // takeIf turns false into null, so waitFor keeps polling until the screen is finishing.
        waitFor { edit.isFinishing.takeIf { it } }
        assertEquals(0, document(id).getAsJsonArray("field_invites").size())
        // The cancel is confirmed by the last mail to SIGNER.
        assertTrue(server.emailsTo(SIGNER).last().subject.contains("canceled"))
    }

    /** Main screen -> sheet -> "Invites" -> replace: an empty e-mail is refused (the invite stays), then the new signer gets it. */
    @Test
    fun ownerReplacesSignerFromMainScreen() {
        val id = signInWithDocument(FIELDS)
        sendRoleInvite(id)
        val change = changeInvite(id, R.id.replace_signer_button)
        assertEquals(change.getString(R.string.replace_signer), change.title)
        // An empty address must be refused with the view's error, and the server must still list
        // SIGNER.
        change.findViewById<EditText>(R.id.et_change_invite_email).setText("")
        click(change.window.decorView, change.getString(R.string.save))
        assertEquals(change.getString(R.string.invite_signers_incorrect_email_error), change.findViewById<EditText>(R.id.et_change_invite_email).error)
        assertEquals(SIGNER, document(id).getAsJsonArray("field_invites").single().asJsonObject["email"].asString)

        change.findViewById<EditText>(R.id.et_change_invite_email).setText(OTHER)
        click(change.window.decorView, change.getString(R.string.save))
        waitFor { change.isFinishing.takeIf { it } }
        val invite = document(id).getAsJsonArray("field_invites").single().asJsonObject
        // The role and pending status stay; only the e-mail changes to OTHER.
        assertEquals(listOf(OTHER, "Signer 1", "pending"), listOf("email", "role", "status").map { invite[it].asString })
        waitFor { server.emailsTo(OTHER).firstOrNull() }
    }

    /** Main screen -> sheet -> "Invites" -> resend: the same invite is sent to its signer again. */
    @Test
    fun ownerResendsRoleInviteFromMainScreen() {
        val id = signInWithDocument(FIELDS)
        sendRoleInvite(id)
        val before = document(id).getAsJsonArray("field_invites").single().asJsonObject
        val resend = changeInvite(id, R.id.resend_invite_button)
        assertEquals(resend.getString(R.string.resend_invite), resend.title)
        click(resend.window.decorView, resend.getString(R.string.save))

        waitFor { resend.isFinishing.takeIf { it } }
        // The resend is a second mail whose subject starts with "Reminder: ".
        assertTrue(waitFor { server.emailsTo(SIGNER).takeIf { it.size == 2 } }.last().subject.startsWith("Reminder: "))
        // Same invite id before and after, so the resend does not create a new invite.
        assertEquals(before["id"], document(id).getAsJsonArray("field_invites").single().asJsonObject["id"])
    }

    @Test
    fun signerDeclinesInvite() {
        val id = signInWithDocument(FIELDS)
        sendRoleInvite(id)
        // From here on the app acts as the signer.
        signIn(server, SIGNER)
        await(get<SyncRepository>().sync(true))
        await(get<SyncRepository>().downloadDocument(id, FolderTypeResolver.getDocumentsFolderId()))
        val edit = editInvites(id)
        // The decline icon on the first invite row starts the decline screen.
        firstRow(edit).findViewById<View>(R.id.iv_item_edit_invite_decline).performClick()
        val decline = Robolectric.buildActivity(DeclineActivity::class.java, shadowOf(edit).nextStartedActivity).setup().get()
        decline.findViewById<EditText>(R.id.et_decline_message).setText("Wrong document")
        decline.findViewById<View>(R.id.btn_decline).performClick()

        waitFor { decline.isFinishing.takeIf { it } }
        val invite = document(id).getAsJsonArray("field_invites").single().asJsonObject
        // Both the status and the typed reason must be stored on the invite.
        assertEquals(listOf("declined", "Wrong document"), listOf("status", "decline_reason").map { invite[it].asString })
    }

    /** The signer opens the document from the main screen; the editor's bottom menu forwards the invite. */
    @Test
    fun signerForwardsInviteFromEditor() {
        val id = signInWithDocument(FIELDS)
        sendRoleInvite(id)
        signIn(server, SIGNER)
        laterStart()
        val main = openMain("form")
        pickAction(main, main.getString(R.string.action_open))
        val editor = Robolectric.buildActivity(EditorActivity::class.java, waitFor { shadowOf(main).nextStartedActivity }).setup().get()
        // Waits for the editor's bottom menu to offer Forward, then opens Help first.
        click(waitFor { editor.findViewById<View>(R.id.bm_editor).takeIf { texts(it).contains("Forward") } }, "Help")
        val help = waitFor { (editor.supportFragmentManager.findFragmentByTag("help") as? DialogFragment)?.view }
        // the first slide's own text
        waitUntil { help.findViewById<TextView>(R.id.tv_slide_description).text == app.getString(R.string.help_slide_text_1) }
        // Closes the help so the Forward tap that follows reaches the menu.
        help.findViewById<View>(R.id.b_ready).performClick()
        click(editor.findViewById(R.id.bm_editor), "Forward")
        val forward = Robolectric.buildActivity(ForwardingActivity::class.java, waitFor { shadowOf(editor).nextStartedActivity }).setup().get()
        forward.findViewById<EditText>(R.id.et_single_chip_input).setText(OTHER)
        tapActionItem(forward, "Send")

        waitFor { forward.isFinishing.takeIf { it } }
        logIn()
        val forwarded = document(id).getAsJsonArray("field_invites").single().asJsonObject
        // The forwarded invite keeps one entry, now addressed to OTHER and recording SIGNER as
        // reassigned_from.
        assertEquals(listOf(OTHER, SIGNER), listOf("email", "reassigned_from").map { forwarded[it].asString })
        waitFor { server.emailsTo(OTHER).firstOrNull() }
    }

    @Test
    fun ownerUninvitesFreeFormSigner() {
        val id = signInWithDocument(null)
        val edit = freeFormInvites(id)
        firstRow(edit).findViewById<View>(R.id.btn_free_form_uninvite).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Polls until the last mail to SIGNER is the cancel notice.
        waitFor { server.emailsTo(SIGNER).last().takeIf { it.subject.contains("canceled") } }
        assertEquals("canceled", document(id).getAsJsonArray("requests").single().asJsonObject["status"].asString)
    }

    @Test
    fun ownerResendsFreeFormInvite() {
        val id = signInWithDocument(null)
        firstRow(freeFormInvites(id)).findViewById<View>(R.id.resend_invite_button).performClick()

        waitFor { server.emailsTo(SIGNER).takeIf { it.size == 2 } }
        // The resend shows as a second request to the same address.
        assertEquals(listOf(SIGNER, SIGNER), document(id).getAsJsonArray("requests").map { it.asJsonObject["signer_email"].asString })
    }

    /** The app started again later: the process keeps no A/B session (LoginManager starts one on sign-in only). */
    private fun laterStart() = SessionManager.endSession()

    /** Sheet -> "Invite to sign" on the main screen: the invite screen it starts. */
    private fun newInviteScreen(main: Activity): NewInviteSignersActivity {
        // The sheet item reads its text from the action_invite_to_sign string, so the match
        // follows the app's wording.
        pickAction(main, main.getString(R.string.action_invite_to_sign))
        val intent = waitFor { shadowOf(main).nextStartedActivityForResult }.intent
        // Fails the test if the sheet opened any other invite screen.
        assertEquals(NewInviteSignersActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(NewInviteSignersActivity::class.java, intent).setup().get()
    }

    /** Taps the row shown as [text], types [value] on the input screen it opens and hands the result back. */
    private fun type(screen: Activity, text: String, value: String) =
        type(screen, waitFor { views(screen.window.decorView).firstOrNull { it is TextView && it.text.toString() == text } }, value)

    private fun type(screen: Activity, row: View, value: String) {
        // The row starts InputEmailActivity for a result.
        row.performClick()
        val started = waitFor { shadowOf(screen).nextStartedActivityForResult }
        val input = Robolectric.buildActivity(InputEmailActivity::class.java, Intent(started.intent)).setup().get() // a copy: building names its class in it
        input.findViewById<EditText>(R.id.et_input_email).setText(value)
        input.findViewById<View>(R.id.btn_input_email_done).performClick()
        // A done tap with valid input finishes the input screen.
        assertTrue(input.isFinishing)
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(input).resultIntent)
        // Runs queued work so the screen shows the returned value before the next step.
        ShadowLooper.idleMainLooper()
    }

    /** Main screen -> sheet -> "Invites" -> the first invite's [button]: the change screen it starts. */
    private fun changeInvite(id: String, button: Int): Activity {
        // Ends the A/B session before the main screen opens, as in the other tests reached from
        // the sheet.
        laterStart()
        val main = openMain("form")
        pickAction(main, main.getString(R.string.action_invites))
        val intent = waitFor { shadowOf(main).nextStartedActivityForResult }.intent
        // The invites screen's class is read from the intent, so whichever class the app picks is
        // built.
        val edit = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        firstRow(edit).findViewById<View>(button).performClick()
        // The tapped button starts ChangeInviteDataActivity; its title tells replace from resend.
        return Robolectric.buildActivity(ChangeInviteDataActivity::class.java, shadowOf(edit).nextStartedActivity).setup().get()
    }


    /** The owner sends [SIGNER] a free form invite on the server; the app syncs and lists it. */
    private fun freeFormInvites(id: String): Activity {
        call(server, "POST", "document/$id/invite", """{"to":"$SIGNER","from":"$EMAIL"}""")
        // The forced sync of the one document brings the new request into the app.
        await(get<SyncRepository>().syncDocument(id, FolderTypeResolver.getDocumentsFolderId(), true))
        return Robolectric.buildActivity(EditFreeFormInviteActivity::class.java,
            EditFreeFormInviteIntents.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get()
    }

    /** The owner invites [SIGNER] as "Signer 1" on the server; the app syncs the document. */
    private fun sendRoleInvite(id: String) {
        // One role entry, "Signer 1" with order 1, matching the role in FIELDS.
        call(server, "POST", "document/$id/invite", """{"to":[{"email":"$SIGNER","role":"Signer 1","order":1}],"from":"$EMAIL"}""")
        await(get<SyncRepository>().syncDocument(id, FolderTypeResolver.getDocumentsFolderId(), true))
    }

    /** The screen of the document's invites, as the document list opens it. */
    private fun editInvites(id: String): Activity {
        val intent = EditInvitesIntents.createIntent(RuntimeEnvironment.getApplication(), id)
        // Builds whichever class the intent names.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    /**
     * Polls until the list has bound its first row.
     */
    private fun firstRow(edit: Activity): View =
        waitFor { edit.findViewById<RecyclerView>(R.id.edit_invites_list).getChildAt(0) }

    /** Signs in, uploads a PDF (with [fields], if any, put on it) and syncs it into the app. */
    private fun signInWithDocument(fields: String?): String {
        signIn(server)
        // Syncs before the upload so the downloaded document lands in synced app state.
        await(get<SyncRepository>().sync(true))
        val id = uploadPdf()
        // Fields are set only when given; null leaves a document for free-form invites.
        if (fields != null) call(server, "PUT", "document/$id", """{"fields":$fields}""")
        await(get<SyncRepository>().downloadDocument(id, FolderTypeResolver.getDocumentsFolderId()))
        return id
    }

    /** The invite screen the app picks for the document (the experiment's branch decides). */
    private fun inviteScreen(id: String): InviteSignersActivity {
        val intent = InviteSignersIntents.buildIntent(RuntimeEnvironment.getApplication(), id)
        // asSubclass throws if the intent names a class that is not an InviteSignersActivity.
        val screenClass = Class.forName(intent.component!!.className).asSubclass(InviteSignersActivity::class.java)
        return Robolectric.buildActivity(screenClass, intent).setup().get()
    }

    /**
     * The server's JSON for the document, which holds its requests and field_invites.
     */
    private fun document(id: String): JsonObject = JsonParser.parseString(call(server, "GET", "document/$id")).asJsonObject

    private companion object {
        const val SIGNER = "bob@example.com"
        const val OTHER = "carol@example.com"
        const val THIRD = "dave@example.com"
        /**
         * Two required signature fields on page 0, one per role, 100 units apart vertically.
         */
        const val TWO_ROLES = """[{"type":"signature","role":"Signer 1","json_attributes":{"page_number":0,"x":50,"y":50,"width":200,"height":20,"required":true}},""" +
            """{"type":"signature","role":"Signer 2","json_attributes":{"page_number":0,"x":50,"y":150,"width":200,"height":20,"required":true}}]"""
        /**
         * One required text field for "Signer 1", enough to turn invites into role invites.
         */
        const val FIELDS = """[{"type":"text","role":"Signer 1","json_attributes":{"page_number":0,"x":50,"y":50,"width":200,"height":20,"required":true}}]"""
    }
}
