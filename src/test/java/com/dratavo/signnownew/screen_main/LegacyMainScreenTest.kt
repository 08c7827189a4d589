/*
 * Robolectric tests that run the legacy main screen (MainActivity) against a fresh stub server.
 * They reach it the way a user would: typing credentials into the sign-in screen and following the
 * intent it starts. Setup makes the user on the server and logs in through the API to create
 * "Lease" in Documents and "Deed" inside a "Contracts" folder. After that, each test drives the
 * list, toolbar, drawer, action sheets, selection toolbar, invite and trash screens. Screens that
 * MainActivity starts are built from their recorded intents and get results back through
 * receiveResult. Results are checked against the texts shown, the server's folders, its stored
 * document JSON and the e-mails it recorded. The private helpers at the end share sign-in, sheet,
 * dialog and server lookups, and several of them poll with waitUntil or waitFor.
 */
package com.dratavo.signnownew.screen_main

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.PDF
import com.dratavo.signnownew.actionBar
import com.dratavo.signnownew.tapActionItem
import com.dratavo.signnownew.app
import com.dratavo.signnownew.await
import com.dratavo.signnownew.click
import com.dratavo.signnownew.kiosk_mode.KioskSettingsActivity
import com.dratavo.signnownew.logIn
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.request.CreateFolderRequest
import com.dratavo.signnownew.network.request.DeleteDocumentsRequest
import com.dratavo.signnownew.network.request.MoveDocumentsRequest
import com.dratavo.signnownew.pickAction
import com.dratavo.signnownew.pullToRefresh
import com.dratavo.signnownew.select
import com.dratavo.signnownew.shownDialog
import com.dratavo.signnownew.screen_create_folder.CreateFolderActivity
import com.dratavo.signnownew.screen_edit_invites.free_form.EditFreeFormInviteActivity
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.screen_email_via_signnow.EmailViaSignnowActivity
import com.dratavo.signnownew.screen_options.mvvm.SettingsActivityMVVM
import com.dratavo.signnownew.screen_file_picker.FilePickerActivity
import com.dratavo.signnownew.screen_file_picker.saveNewDocument
import com.dratavo.signnownew.screen_help.MoveActivity
import com.dratavo.signnownew.screen_history.HistoryActivity
import com.dratavo.signnownew.screen_invite_signers.updated.InviteSignersActivity
import com.dratavo.signnownew.screen_login.login.SignInActivity
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.TeamsManager
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details.GroupDetailsActivity
import androidx.appcompat.app.AlertDialog
import com.dratavo.signnownew.screen_move.mvvm.MoveActivityMVVM
import com.dratavo.signnownew.screen_teams.teams_detailed.member_docs.MemberDocViewerActivity
import com.dratavo.signnownew.screen_trash_bin.TrashBinActivity
import com.dratavo.signnownew.openMain
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.uploadPdf
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.views
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.waitUntil
import com.dratavo.signnownew.call
import com.dratavo.signnownew.setRoleSettings
import com.dratavo.signnownew.view.SingleChipView
import com.dratavo.signnownew.view.SnChipGroup
import com.google.gson.JsonParser
import com.signnow.android.appliance.R
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApplianceServer

/**
 * The legacy main screen (MainActivity), opened by a sign-in through the sign-in screen, with
 * "Lease" in Documents and "Deed" in the folder "Contracts": its list, toolbar and drawer, the
 * document and add sheets, a tap on a document, and the trash bin after a delete.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyMainScreenTest {

    /**
     * Started in start and stopped in stop, so each test gets a server of its own.
     */
    private lateinit var server: ApplianceServer
    /**
     * Server id of the uploaded "Lease.pdf", used for direct server calls and for the local cache
     * path.
     */
    private lateinit var leaseId: String

    @Before
    fun start() {
        server = startServer()
        // The user and password that signInToMain types into the sign-in screen.
        server.addUser("alice@example.com", "secret")
        // Makes the biometric manager report that it cannot authenticate.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        // Storage permission granted up front so screens that read or write files don't stop to
        // ask.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        logIn() // the documents are made on the server before the sign-in
        leaseId = uploadPdf("Lease.pdf")
        // Contracts is created directly under Documents.
        val contracts = await(api().createFolder(CreateFolderRequest("Contracts", folder("Documents")))).id
        // Deed is uploaded and moved into Contracts in one step, so Documents lists Lease and the
        // folder, and the folder holds one item.
        await(api().moveDocumentsToFolder(contracts, listOf(MoveDocumentsRequest(uploadPdf("Deed.pdf")))))
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun listShowsDocumentsAndFolderCountAtOnce() {
        val main = signInToMain()
        waitUntil { texts(main.window.decorView).containsAll(listOf("Lease", "Contracts")) }
        // The folder row's item count view; the cast assumes a TextView.
        val count = views(main.window.decorView).first { it.id == R.id.tv_inner_items_count } as android.widget.TextView
        // "1" is Deed, the only document moved into Contracts.
        assertEquals("1", count.text.toString())
    }

    @Test
    fun toolbarDrawerButtonOpensDrawer() {
        val main = signInToMain()
        openDrawer(main)
        // The drawer's account item is only among the texts once the drawer is open.
        assertEquals(true, app.getString(R.string.drawer_middle_item__account) in texts(main.window.decorView))
    }

    @Test
    fun tapOpensDownloadedDocumentInEditor() {
        val main = signInToMain()
        waitUntil { "Lease" in texts(main.window.decorView) }
        click(main.window.decorView, "Lease")
        // The tap starts the editor; waitFor polls until the start is recorded.
        val editor = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(EditorActivity::class.java.name, editor.component!!.className)
        // The local cache file for Lease holds the same text the server was given, so the tap
        // downloaded the document before the editor opened.
        assertEquals(PDF, File(app.get<LocalDocumentsCache>().getStoredDocPath(leaseId)).readText())
    }

    @Test
    fun sheetActionsChangeDocumentOnServer() {
        val main = signInToMain()
        waitUntil { "Lease" in texts(main.window.decorView) }
        // Rename, then duplicate and make-template, each ask for a name in a dialog that save
        // fills and confirms.
        pickAction(main, app.getString(R.string.action_rename))
        save("Lease 2027")
        waitShown(main, "Lease 2027")
        pickAction(main, app.getString(R.string.action_duplicate))
        save("Lease copy")
        waitShown(main, "Lease copy")
        // Two names: the renamed original and its named copy.
        assertEquals(listOf("Lease 2027", "Lease copy"), documents(folder("Documents")).sorted())
        pickAction(main, app.getString(R.string.action_make_template))
        save("Lease form")
        // The template goes to Templates, and Documents keeps both documents.
        waitUntil { "Lease form" in documents(folder("Templates")) }
        pickAction(main, app.getString(R.string.action_delete))
        // The dialog's texts are read before confirming, because the dialog goes away once Delete
        // is tapped.
        val question = texts(shownDialog())
        click(shownDialog(), app.getString(R.string.delete))
        // Whichever document the sheet acted on is the single one in Trash Bin; its name is then
        // used to check the question.
        val deleted = waitFor { documents(folder("Trash Bin")).singleOrNull() }
        assertTrue(question.toString(), app.getString(R.string.delete_file_message, deleted) in question) // it names the document
        // waitShown with false waits until the deleted name is gone from the screen.
        waitShown(main, deleted, false)
    }

    /** Two selected documents: the toolbar shows their count; its close icon, or unticking the last one, leaves select mode; E-mail attaches both, Delete trashes both. */
    @Test
    fun selectionToolbarMailsAndDeletesBoth() {
        uploadPdf("Offer.pdf")
        val main = signInToMain()
        select(main, "Lease", "Offer")
        val bar = main.findViewById<View>(R.id.toolbar_multiselect_layout)
        // The multiselect bar shows the count of ticked documents.
        waitUntil { bar.isShown && "2 items selected" in texts(bar) }
        // The toolbar's first ImageButton is taken to be the close icon of select mode.
        views(main.findViewById(R.id.toolbar)).first { it is ImageButton }.performClick() // the close icon
        waitUntil { !bar.isShown }
        select(main, "Offer")
        // Unticking the only ticked row leaves select mode, so the bar hides again.
        click(main.window.decorView, "Offer") // unticks the last one
        waitUntil { !bar.isShown }
        select(main, "Lease", "Offer")
        main.findViewById<View>(R.id.toolbar_mail).performClick()
        // The started intent is a chooser; the send intent it wraps is under EXTRA_INTENT.
        val mail = waitFor { shadowOf(main).nextStartedActivity }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Both selected documents ride in the one send intent as two stream URIs.
        assertEquals(2, mail.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
        select(main, "Lease", "Offer")
        // Names in list order, matching how the delete question joins them, e.g. "Lease, Offer".
        val listed = texts(main.window.decorView).filter { it == "Lease" || it == "Offer" } // the names come in the list's order
        main.findViewById<View>(R.id.toolbar_delete).performClick()
        val question = shownDialog()
        // The plain delete question formatted with both names joined by ", ".
        assertTrue(texts(question).toString(), app.getString(R.string.delete_file_message, listed.joinToString()) in texts(question))
        click(question, app.getString(R.string.delete))
        waitUntil { documents(folder("Trash Bin")).sorted() == listOf("Lease", "Offer") }
        waitShown(main, "Lease", false)
    }

    @Test
    fun selectionToolbarArchivesBoth() {
        uploadPdf("Offer.pdf")
        val main = signInToMain()
        select(main, "Lease", "Offer")
        // Archive starts the move screen for a result.
        main.findViewById<View>(R.id.toolbar_archive).performClick()
        val started = waitFor { shadowOf(main).nextStartedActivityForResult }
        val move = Robolectric.buildActivity(MoveActivityMVVM::class.java, started.intent).setup().get()
        // Move here is pressed without opening any folder, and the assertion below expects the
        // documents in Archive.
        waitFor { move.findViewById<View>(R.id.btn_move_here) }.performClick()
        waitUntil { move.isFinishing }
        // No result is handed back to the main screen; only the server is checked.
        assertEquals(listOf("Lease", "Offer"), documents(folder("Archive")).sorted())
    }

    @Test
    fun deleteWarnsOfPendingInvitesNamingTheDocument() {
        // One required signature field for "Signer 1", so the invite below has a role to go to.
        call(server, "PUT", "document/$leaseId", """{"fields":[${field("Signer 1")}]}""")
        // A pending invite on Lease, which makes the delete question warn about it.
        call(server, "POST", "document/$leaseId/invite", """{"to":[{"email":"$BOB","role":"Signer 1","order":1}]}""")
        val main = signInToMain()
        waitUntil { "Lease" in texts(main.window.decorView) }
        pickAction(main, app.getString(R.string.action_delete))
        val question = shownDialog()
        // The invite warning, formatted with the one document's name.
        assertTrue(texts(question).toString(), app.getString(R.string.delete_documents_with_invites_message, "Lease") in texts(question))
        click(question, app.getString(R.string.delete))
        waitUntil { documents(folder("Trash Bin")) == listOf("Lease") }
    }

    @Test
    fun sheetActionsOpenTheirScreens() {
        val main = signInToMain()
        waitUntil { "Lease" in texts(main.window.decorView) }
        // Picks the sheet action named by the string resource, checks the class of the next
        // recorded start and returns its intent.
        fun opens(action: Int, screen: Class<*>): Intent {
            pickAction(main, app.getString(action))
            return waitFor { shadowOf(main).nextStartedActivity }.also { assertEquals(screen.name, it.component!!.className) }
        }
        opens(R.string.action_open, EditorActivity::class.java)
        opens(R.string.action_invite_to_sign, InviteSignersActivity::class.java)
        // Email: the device's chooser; with "Email via the server" on, the server's screen, whose Send is in the shown action bar
        assertEquals(Intent.ACTION_CHOOSER, run { pickAction(main, app.getString(R.string.action_email)); waitFor { shadowOf(main).nextStartedActivity }.action })
        // Tapping this row in a separately built settings screen switches e-mail over to the
        // server.
        Robolectric.buildActivity(SettingsActivityMVVM::class.java).setup().get().findViewById<View>(R.id.sn_setting_email_via_signnow).performClick()
        // The same Email action now starts the server's e-mail screen, built from the intent opens
        // returns.
        val email = Robolectric.buildActivity(EmailViaSignnowActivity::class.java, opens(R.string.action_email, EmailViaSignnowActivity::class.java)).setup().get()
        assertTrue("Email a copy" in texts(actionBar(email)))
        email.addEmailToList("bob@example.com")
        tapActionItem(email, "Send")
        waitUntil { email.isFinishing }
        // The server recorded one e-mail to that address, with the file name as subject.
        assertEquals(listOf("Lease.pdf"), server.emailsTo("bob@example.com").map { it.subject })
        opens(R.string.action_history, HistoryActivity::class.java)
        opens(R.string.action_invites, EditFreeFormInviteActivity::class.java)
        opens(R.string.action_move, MoveActivityMVVM::class.java)
        // Archive opens the same move screen as Move.
        opens(R.string.action_archive, MoveActivityMVVM::class.java)
        opens(R.string.action_download, FilePickerActivity::class.java)
        assertEquals(Intent.ACTION_CHOOSER, run { pickAction(main, app.getString(R.string.action_export)); waitFor { shadowOf(main).nextStartedActivity }.action })
        pickAction(main, app.getString(R.string.action_signing_link))
        // Signing link opens no activity; it shows a child fragment tagged "SigningLink" inside
        // one of the activity's fragments.
        waitFor { main.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("SigningLink") } }
    }

    /** Sheet -> "Merge": the merge screens join "Lease" and "Bill" into a new document on the server. */
    @Test
    fun mergeFromSheetMakesMergedDocument() {
        uploadPdf("Bill.pdf")
        val main = signInToMain()
        // Waits for the newly uploaded Bill before acting on the list.
        waitShown(main, "Bill")
        // The more button in the row whose texts include "Lease", so the sheet belongs to Lease
        // and not Bill.
        views(main.window.decorView).first { it.id == R.id.document_more && "Lease" in texts(it.parent as View) }.performClick()
        // Lets the sheet's dialog show before its item is tapped.
        ShadowLooper.idleMainLooper()
        click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.action_merge))
        val chooser = startedFrom(main)
        // The chooser opens the Documents folder, then Bill is ticked as the second document to
        // merge.
        click(chooser.window.decorView, "Documents")
        click(chooser.window.decorView, "Bill")
        chooser.findViewById<View>(R.id.b_add_documents).performClick()
        val merge = startedFrom(chooser)
        // Name of the merged document, checked on the server below.
        merge.findViewById<EditText>(R.id.et_group_name).setText("Both")
        tapActionItem(merge, app.getString(android.R.string.ok))
        waitUntil { "Both" in documents(folder("Documents")) }
    }

    /** The drawer's Archive -> sheet -> "Unarchive": the document goes back to Documents on the server. */
    @Test
    fun unarchiveFromSheetPutsDocumentBackInDocuments() {
        // Lease moves into Archive before sign-in, so the Archive page lists it.
        await(api().moveDocumentsToFolder(folder("Archive"), listOf(MoveDocumentsRequest(leaseId))))
        val main = signInToMain()
        openDrawer(main)
        click(main.window.decorView, "Archive")
        waitShown(main, "Lease")
        pickAction(main, app.getString(R.string.action_un_archive))
        // Unarchiving drops it from the Archive list.
        waitShown(main, "Lease", false)
        assertEquals(listOf("Lease"), documents(folder("Documents")))
    }

    /** A folder's more button and long press open its sheet: rename, move (to the archive) and delete reach the server. */
    @Test
    fun folderSheetRenamesMovesAndDeletesFolder() {
        await(api().createFolder(CreateFolderRequest("Offers", folder("Documents"))))
        val main = signInToMain()
        waitShown(main, "Offers")
        fun folderSheet(name: String, action: Int, longPress: Boolean) {
            // The folder's leading icon in the row whose texts include the name; its parent is the
            // row that takes the long press.
            val more = views(main.window.decorView).first { it.id == R.id.iv_folder_leading_icon && name in texts(it.parent as View) }
            // Long press on the row or a tap on the icon; both open the same sheet.
            if (longPress) (more.parent as View).performLongClick() else more.performClick()
            ShadowLooper.idleMainLooper()
            click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(action))
        }
        // Renamed by tap, then moved by long press and deleted by long press, so both ways to open
        // the sheet are covered.
        folderSheet("Contracts", R.string.action_rename, false)
        save("Deals")
        waitShown(main, "Deals")
        folderSheet("Deals", R.string.action_move, true)
        val moveIntent = waitFor { shadowOf(main).nextStartedActivity }
        val move = Robolectric.buildActivity(MoveActivityMVVM::class.java, moveIntent).setup().get()
        // Taps Archive whenever it is listed but not yet open, and stops once the screen's title
        // says Archive, so the move goes into that folder.
        waitUntil { if (move.title != "Archive" && "Archive" in texts(move.window.decorView)) click(move.window.decorView, "Archive"); move.title == "Archive" }
        move.findViewById<View>(R.id.btn_move_here).performClick()
        waitUntil { move.isFinishing }
        // Without the result the main screen would keep listing Deals.
        shadowOf(main).receiveResult(moveIntent, Activity.RESULT_OK, shadowOf(move).resultIntent)
        waitShown(main, "Deals", false)
        // Deals now sits under Archive on the server.
        assertEquals(listOf("Deals"), folders(folder("Archive")))
        folderSheet("Offers", R.string.action_delete, true)
        // Confirms in the dialog the sheet's Delete opens.
        click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.delete))
        waitShown(main, "Offers", false)
        // Contracts (renamed and moved away) and Offers (deleted) leave Documents with no folders.
        assertEquals(emptyList<String>(), folders(folder("Documents")))
    }

    /** The toolbar's "Sort" -> "Document name": the list shows its documents by name. */
    @Test
    fun toolbarSortOrdersDocumentsByName() {
        uploadPdf("Zeta.pdf")
        uploadPdf("Bill.pdf")
        val main = signInToMain()
        waitShown(main, "Zeta")
        // Sort is found among the toolbar's action items, not the activity's action bar.
        tapActionItem(main, app.getString(R.string.documents_sort), views(main.window.decorView).first { it.id == R.id.toolbar })
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Document name")
        click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.sort_sheet_apply))
        // Keeps the three names in the order the screen shows them.
        val names = { texts(main.window.decorView).filter { it in listOf("Bill", "Lease", "Zeta") } }
        // Name order puts Bill, Lease and Zeta first to last.
        waitUntil { names() == listOf("Bill", "Lease", "Zeta") }
    }

    /** Drawer -> Archive, Templates, then Documents: Documents shows at the first tap. */
    @Test
    fun drawerDocumentsShowsDocumentsAfterTwoOtherFolders() {
        val main = signInToMain()
        waitShown(main, "Lease")
        for (page in listOf("Archive", "Templates", "Documents")) {
            openDrawer(main)
            click(main.window.decorView, page)
            val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
            // Each poll moves the looper 100 ms and lets the drawer compute its scroll, until the
            // drawer is no longer visible after the tap.
            waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); drawer.computeScroll(); !drawer.isDrawerVisible(GravityCompat.START) }
        }
        // After Archive and Templates, the Documents tap alone brings Lease back.
        waitShown(main, "Lease")
    }

    /** Back in an empty folder goes back to the folder it was opened from. */
    @Test
    fun backLeavesEmptyFolder() {
        await(api().createFolder(CreateFolderRequest("Offers", folder("Documents"))))
        val main = signInToMain()
        waitShown(main, "Offers")
        click(main.window.decorView, "Offers")
        // Offers is empty, so Lease vanishing shows the folder opened.
        waitShown(main, "Lease", false)
        // Back must return to Documents, where Lease is listed again.
        main.onBackPressed()
        waitShown(main, "Lease")
    }

    /**
     * Sheet -> "Invite to sign" on a document not opened yet whose fields belong to two roles: both
     * roles show; each role's options (a tap on its header opens it and closes the other), the first's
     * forwarding, the second's decline, and the completion choice reach the server with the role invites.
     */
    @Test
    fun roleInviteWithRoleSettingsOnNeverOpenedDocument() {
        // Two required signature fields with two roles, so the invite screen shows a chip per
        // role.
        call(server, "PUT", "document/$leaseId", """{"fields":[${field("Signer 1")},${field("Signer 2")}]}""")
        val invite = inviteScreen(signInToMain())
        // Polled until exactly two role chips exist, one per role.
        val roles = waitFor { views(invite.window.decorView).filter { it.id == R.id.chip_item_signing_role }.takeIf { it.size == 2 } }
        // The first role gets BOB and the second CAROL, in the order the chips are found.
        roles.zip(listOf(BOB, CAROL)).forEach { (role, email) -> (role as SingleChipView).addEmail(email) }
        // The first options icon opens the role settings screen for a result.
        views(invite.window.decorView).first { it.id == R.id.iv_item_signing_roles_options }.performClick()
        val started = shadowOf(invite).nextStartedActivityForResult.intent
        // The options screen's class is read from the started intent.
        val options = Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup().get()
        // Views with the given id that are on screen, so rows of a closed role are left out.
        val shown = { id: Int -> views(options.window.decorView).filter { it.id == id && it.isShown } }
        // Titles of the roles whose bodies are open, read from each body's parent.
        val open = { shown(R.id.ll_role_settings_body).map { (it.parent as View).findViewById<TextView>(R.id.tv_role_settings_title).text.toString() } }
        // Only one forwarding switch is shown, which proves only the first role's rows are open.
        shown(R.id.sw_role_settings_allow_forwarding).single().performClick() // the first role's rows are open
        // 10 and 3 come back on the server as 10 days to expiry and a reminder of "3", with this
        // subject and message.
        setRoleSettings(options, 10, 3, "Lease to sign", "Sign by Friday") // the rows change after the switch
        // Shown headers in list order; index 1 is the second role.
        shown(R.id.ll_role_settings_header)[1].performClick()
        waitUntil { open() == listOf("Signer 2") } // the second role opens, the first closes
        shown(R.id.sw_role_settings_decline).single().performClick()
        setRoleSettings(options, 20, 5, "Deed to sign", "Sign by Monday")
        shown(R.id.ll_role_settings_header)[0].performClick()
        waitUntil { open() == listOf("Signer 1") }
        // Scrolls so the row below the two roles is bound and can be tapped.
        options.findViewById<RecyclerView>(R.id.rv_role_settings).scrollToPosition(2) // the completion choice below the roles
        click(options.window.decorView, app.getString(R.string.do_not_email_doc_or_any_attachments))
        // Back closes the options screen, which leaves its result for the invite screen.
        options.onBackPressed()
        shadowOf(invite).receiveResult(started, Activity.RESULT_OK, shadowOf(options).resultIntent)
        tapActionItem(invite, "Send")

        val created = app.getString(R.string.invite_signers_dialog_successful_invite_option_do_not_send)
        // Sending is done once a showing dialog holds the "do not send" option's text.
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && created in texts(it.window!!.decorView) } }
        val document = JsonParser.parseString(call(server, "GET", "document/$leaseId")).asJsonObject
        // Sorted by role, so Signer 1's invite comes first.
        val invites = document.getAsJsonArray("field_invites").map { it.asJsonObject }.sortedBy { it["role"].asString }
        assertEquals(listOf(BOB to "Signer 1", CAROL to "Signer 2"), invites.map { it["email"].asString to it["role"].asString })
        // Fields per invite: reminder, subject, message, reassign and decline_by_signature.
        // Forwarding on the first role gives reassign "1"; decline on the second gives
        // decline_by_signature "1"; missing fields read as null.
        assertEquals(listOf(listOf("3", "Lease to sign", "Sign by Friday", "1", null), listOf("5", "Deed to sign", "Sign by Monday", null, "1")),
            invites.map { invite -> listOf("reminder", "subject", "message", "reassign", "decline_by_signature").map { invite[it]?.asString } })
        // Seconds between creation and expiry, divided by 86400, give days: 10 for the first role
        // and 20 for the second.
        assertEquals(listOf(10L, 20L), invites.map { (it["expiration_time"].asLong - it["created"].asLong) / 86400 })
        // The completion choice is stored once, at document level.
        assertEquals("no_document_attachment", document.getAsJsonObject("settings")["setting"].asString)
    }

    /** Sheet -> "Invite to sign" on a document without fields: a free-form invite reaches the To signer with the CC copied. */
    @Test
    fun freeFormInviteWithCc() {
        val invite = inviteScreen(signInToMain())
        // The two chip groups come in view order: To first, then CC.
        val (to, cc) = waitFor { views(invite.window.decorView).filterIsInstance<SnChipGroup>().takeIf { it.size == 2 } } // "To" above "CC emails"
        to.addChip(BOB)
        cc.addChip(CAROL)
        tapActionItem(invite, "Send")

        // The CC copy's subject begins with "Copy: "; take(6) compares just that prefix.
        assertEquals("Copy: ", waitFor { server.emailsTo(CAROL).firstOrNull() }.subject.take(6))
        assertEquals(1, server.emailsTo(BOB).size)
        // Only the To signer has a signing request on the document; CC gets a copy and nothing
        // else.
        assertEquals(listOf(BOB), documentRequests(leaseId))
    }

    @Test
    fun templateSheetStartsKioskMode() {
        // A template on the server, listed under Templates after sign-in.
        await(api().createTemplate(mapOf("document_id" to leaseId, "document_name" to "Visitor form")))
        val main = signInToMain()
        openDrawer(main)
        click(main.window.decorView, "Templates")
        waitShown(main, "Visitor form")
        pickAction(main, app.getString(R.string.action_kiosk_mode))
        // Kiosk mode starts the kiosk settings screen.
        assertEquals(KioskSettingsActivity::class.java.name, waitFor { shadowOf(main).nextStartedActivity }.component!!.className)
    }

    /** Templates -> sheet -> "Invite to sign": a document made from the template shows in Documents and its invite is sent. */
    @Test
    fun templateInviteToSignMakesDocumentFromItAndSendsTheInvite() {
        await(api().createTemplate(mapOf("document_id" to leaseId, "document_name" to "Lease form")))
        val main = signInToMain()
        openDrawer(main)
        click(main.window.decorView, "Templates")
        waitShown(main, "Lease form")
        pickAction(main, app.getString(R.string.action_invite_to_sign))
        // Invite to sign on a template first asks, in an AlertDialog, for the new document's name.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("Lease for Bob")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming starts the invite screen for the document made from the template.
        val invite = Robolectric.buildActivity(InviteSignersActivity::class.java, waitFor { shadowOf(main).nextStartedActivity }).setup().get()
        // The new document shows on the main screen while the invite screen is open.
        waitShown(main, "Lease for Bob")
        waitFor { views(invite.window.decorView).filterIsInstance<SnChipGroup>().firstOrNull() }.addChip(BOB)
        tapActionItem(invite, "Send")
        // The signer's e-mail arriving shows the invite was sent.
        waitFor { server.emailsTo(BOB).firstOrNull() }
        assertTrue("Lease for Bob" in documents(folder("Documents")))
    }

    /** Drawer -> "Document groups" (a premium user): the groups are listed and a tap opens the group's screen. */
    @Test
    fun drawerDocumentGroupsListsGroupsAndOpensOne() {
        // A premium subscription that ends an hour from now, in epoch seconds, so document groups
        // are offered.
        server.addSubscription("alice@example.com", "business_premium_annually", false, System.currentTimeMillis() / 1000 + 3600)
        // Makes a group around Lease on the server and keeps its id for the check below.
        val group = JsonParser.parseString(call(server, "POST", "documentgroup", """{"document_ids":["$leaseId"],"group_name":"Pair"}""")).asJsonObject["id"].asString
        val main = signInToMain()
        openDrawer(main)
        click(main.window.decorView, app.getString(R.string.document_groups))
        click(main.window.decorView, "Pair")
        val opened = waitFor { shadowOf(main).nextStartedActivity }
        // Both the screen's class and the group id extra must match.
        assertEquals(GroupDetailsActivity::class.java.name to group, opened.component!!.className to opened.getStringExtra("GROUP_ID_KEY"))
    }

    @Test
    fun addSheetCreatesFolderAndUploadsFile() {
        val main = signInToMain()
        addFromSheet(main, R.string.action_create_folder)
        val started = shadowOf(main).nextStartedActivity
        val screen = Robolectric.buildActivity(CreateFolderActivity::class.java, started).setup().get()
        screen.findViewById<EditText>(R.id.et_folder_name).setText("Offers")
        screen.findViewById<View>(R.id.btn_create_folder).performClick()
        waitUntil { screen.isFinishing }
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        waitUntil { "Offers" in texts(main.window.decorView) }

        // A PDF at the external storage root, for the file picker to list.
        File(Environment.getExternalStorageDirectory(), "contract.pdf").apply { parentFile!!.mkdirs() }.writeText(PDF)
        addFromSheet(main, R.string.action_load_from_device)
        val pickerIntent = shadowOf(main).nextStartedActivity
        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, pickerIntent).setup().get()
        // Measuring and laying out the list makes it bind rows, so
        // findViewHolderForAdapterPosition finds the first one.
        val list = picker.findViewById<RecyclerView>(R.id.files_list).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // The first row is taken to be contract.pdf, the only file written.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(main).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // Saves the picked file as a new document and returns its server id.
        val id = saveNewDocument(main)
        waitShown(main, "contract")
        // The server holds the same bytes the file was written with.
        assertEquals(PDF, server.documentBytes(id).decodeToString())
    }

    @Test
    fun deletedDocumentIsInTrashBinOpenedFromDrawerAndRestoredToPickedFolder() {
        val main = signInToMain()
        waitUntil { "Lease" in texts(main.window.decorView) }
        pickAction(main, app.getString(R.string.action_delete))
        click(shownDialog(), app.getString(R.string.delete))
        waitShown(main, "Lease", false)
        openDrawer(main)
        click(main.window.decorView, "Trash Bin")
        val trash = Robolectric.buildActivity(TrashBinActivity::class.java, waitFor { shadowOf(main).nextStartedActivity }).setup().get()
        waitUntil { "Lease" in texts(trash.window.decorView) }
        // The first more button in the trash list, on the only trashed document.
        views(trash.window.decorView).first { it.id == R.id.document_more }.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The trash sheet offers exactly these three actions by text.
        assertTrue(sheet.toString(), sheet.containsAll(listOf("Restore", "Restore to…", "Delete permanently")))
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Restore to…")
        // Restore to… starts the old move screen from the trash screen.
        val moveIntent = waitFor { shadowOf(trash).nextStartedActivity }
        val move = Robolectric.buildActivity(MoveActivity::class.java, moveIntent).setup().get()
        click(move.window.decorView, "Archive") // trash restores to Documents or the archive (MoveRules)
        // The action bar's Select item confirms the open folder as the target.
        tapActionItem(move, app.getString(R.string.action_sheet_title_select))
        waitUntil { move.isFinishing }
        // Hands the pick back to the trash screen, which then restores the document and drops it
        // from its list.
        shadowOf(trash).receiveResult(moveIntent, Activity.RESULT_OK, shadowOf(move).resultIntent)
        waitShown(trash, "Lease", false)
        assertEquals(listOf("Lease"), documents(folder("Archive")))
    }

    /**
     * Trash Bin's action bar: Restore puts two ticked documents back in Documents (one ticked before a pull to refresh), Delete
     * removes two more for good and the list drops them, Empty trash the last one.
     */
    @Test
    fun trashBinActionBarRestoresAndDeletesTicked() {
        // Four more documents, kept by id.
        val more = listOf("Invoice", "Memo", "Offer", "Permit").map { uploadPdf("$it.pdf") }
        // All five go to the trash in one request before sign-in.
        await(api().deleteDocuments((more + leaseId).map { DeleteDocumentsRequest(it) }))
        val main = signInToMain()
        openDrawer(main)
        click(main.window.decorView, "Trash Bin")
        val trash = Robolectric.buildActivity(TrashBinActivity::class.java, waitFor { shadowOf(main).nextStartedActivity }).setup().get()
        // Lease is ticked before the refresh and Invoice after it, so both must stay ticked
        // through the refresh for Restore to take both.
        select(trash, "Lease")
        pullToRefresh(trash)
        click(trash.window.decorView, "Invoice")
        tapActionItem(trash, "Restore", trash.findViewById(R.id.toolbar))
        click(shownDialog(), "Restore")
        waitShown(trash, "Lease", false)
        // Both restored documents are back in Documents.
        assertEquals(listOf("Invoice", "Lease"), documents(folder("Documents")).sorted())
        select(trash, "Memo", "Offer")
        tapActionItem(trash, "Delete", trash.findViewById(R.id.toolbar))
        click(shownDialog(), app.getString(R.string.delete))
        // Polled until neither name is shown.
        waitUntil { texts(trash.window.decorView).none { it == "Memo" || it == "Offer" } }
        // Delete removes them for good: only Permit is left in Trash Bin.
        assertEquals(listOf("Permit"), documents(folder("Trash Bin")))
        waitShown(trash, "Permit")
        tapActionItem(trash, "Empty trash", trash.findViewById(R.id.toolbar))
        // Empty trash asks first; the clear button confirms.
        click(shownDialog(), app.getString(R.string.trash_bin_clear_btn))
        waitShown(trash, "Permit", false)
    }

    @Test
    fun documentDeletedOnNewerScreenIsInTrashBin() {
        val legacy = signInToMain()
        // The newer main screen, opened while the legacy one stays built.
        val main = openMain("Lease")
        pickAction(main, app.getString(R.string.action_delete))
        click(shownDialog(), app.getString(R.string.delete))
        waitShown(main, "Lease", false)
        openDrawer(legacy)
        click(legacy.window.decorView, "Trash Bin")
        val trash = Robolectric.buildActivity(TrashBinActivity::class.java, waitFor { shadowOf(legacy).nextStartedActivity }).setup().get()
        // The legacy screen's trash bin lists what the newer screen deleted.
        waitShown(trash, "Lease")
    }

    @Test
    fun teamFromDrawerOpensItsPageWhereAMembersDocumentsOpenAndTheTeamIsDeleted() {
        // A business subscription with no end, so the user added in setup can create a team.
        server.addSubscription("alice@example.com", "business_monthly", false, null)
        // The team invites the BOB address while the setup user is the one logged in.
        await(app.get<TeamsManager>().createTeam("Sales", listOf("bob@example.com")))
        server.addUser("bob@example.com", "secret")
        // Switches the API login to BOB, who must exist first, so the accept below is made as him.
        logIn("bob@example.com") // Bob joins
        // The single team synced for BOB carries the request id his accept needs.
        await(app.get<TeamsManager>().acceptInvite(await(app.get<TeamsManager>().syncTeams()).single().requestId!!))
        // Signs the setup user back in through the screen.
        val main = signInToMain()
        openDrawer(main)
        click(main.window.decorView, app.getString(R.string.drawer_middle_item__teams))
        val teams = startedFrom(main)
        val list = views(teams.window.decorView).filterIsInstance<ListView>().single()
        // The teams list has loaded its one team.
        waitUntil { list.adapter.count == 1 }
        list.performItemClick(null, 0, 0)
        // the team's page (as the newer screen opens it): its members show with no dialog left over them
        val details = startedFrom(teams)
        val members = views(details.window.decorView).filterIsInstance<ListView>().single()
        // Waits for BOB's row and for every dialog to be closed.
        waitUntil { "bob@example.com" in texts(members) && ShadowDialog.getShownDialogs().none { it.isShowing } }
        // Index of BOB's row among the list's children, used for both the view and the position.
        val bob = (0 until members.childCount).first { "bob@example.com" in texts(members.getChildAt(it)) }
        members.performItemClick(members.getChildAt(bob), bob, 0) // his documents open
        assertEquals(MemberDocViewerActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)
        // deleted, the team leaves the teams list it was opened from
        tapActionItem(details, app.getString(R.string.team_delete_team))
        waitUntil { details.isFinishing }
        // The details screen's own result code and data are handed back to the teams screen.
        shadowOf(teams).receiveResult(details.intent, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        // The teams list is empty once it gets the result of the delete.
        waitUntil { list.adapter.count == 0 }
    }

    /** Builds the screen that [activity] started last. */
    @Suppress("UNCHECKED_CAST")
    private fun startedFrom(activity: Activity): Activity = waitFor { shadowOf(activity).nextStartedActivity }
        .let { Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get() }

    /**
     * Signs in through the sign-in screen's fields and returns the MainActivity it starts.
     */
    private fun signInToMain(): FragmentActivity {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<EditText>(R.id.et_sign_in_email).setText("alice@example.com")
        signIn.findViewById<EditText>(R.id.et_sign_in_password).setText("secret")
        signIn.findViewById<View>(R.id.btn_sign_in).performClick()
        // The start is read from the application's shadow and polled until the sign-in has
        // finished.
        val intent = waitFor { shadowOf(app).nextStartedActivity }
        // The sign-in must lead to the legacy MainActivity, not another main screen.
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Sheet -> "Invite to sign" on "Lease": the invite screen it starts. */
    private fun inviteScreen(main: Activity): InviteSignersActivity {
        waitUntil { "Lease" in texts(main.window.decorView) }
        pickAction(main, app.getString(R.string.action_invite_to_sign))
        return Robolectric.buildActivity(InviteSignersActivity::class.java, waitFor { shadowOf(main).nextStartedActivity }).setup().get()
    }

    /**
     * A required signature field on page 0 for the given role.
     */
    private fun field(role: String) =
        """{"type":"signature","role":"$role","json_attributes":{"page_number":0,"x":50,"y":50,"width":200,"height":20,"required":true}}"""

    /**
     * Signer e-mails of the document's signing requests, read from the server's document JSON.
     */
    private fun documentRequests(id: String) = JsonParser.parseString(call(server, "GET", "document/$id")).asJsonObject
        .getAsJsonArray("requests").map { it.asJsonObject["signer_email"].asString }

    /** Taps the toolbar's drawer button; the drawer slides open as frames are drawn. */
    private fun openDrawer(main: Activity) {
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer button is found by its content description, polled until the toolbar shows
        // it.
        waitFor { views(main.window.decorView).firstOrNull { it.contentDescription == app.getString(R.string.content_description_navigation_drawer_open) } }
            .performClick()
        // Each poll moves the looper 100 ms and lets the drawer compute its scroll, until it is
        // fully open.
        waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
    }

    /** Waits until [main] shows [text] (or, with [shown] false, no longer shows it). */
    private fun waitShown(main: Activity, text: String, shown: Boolean = true) = try {
        // Compares presence with shown, so one helper waits both ways.
        waitUntil { (text in texts(main.window.decorView)) == shown }
    } catch (e: IllegalStateException) {
        // waitUntil gives up with an IllegalStateException; this rethrows it as an AssertionError
        // holding the screen's texts, the last toast and the server's Documents list.
        throw AssertionError("'$text' shown: ${!shown}; screen: ${texts(main.window.decorView)}; toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}; " +
            "Documents: ${documents(folder("Documents"))}", e)
    }

    private fun addFromSheet(main: Activity, action: Int) {
        // The add button is polled for, since the list may not be drawn yet.
        waitFor { views(main.window.decorView).firstOrNull { it.id == R.id.fab_documents_add } }.performClick()
        ShadowLooper.idleMainLooper()
        click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(action))
    }

    private fun save(name: String) {
        // The latest dialog is the name dialog a sheet action just opened.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        views(dialog).filterIsInstance<EditText>().first().setText(name)
        click(dialog, app.getString(R.string.save))
    }

    private fun api() = app.get<ApiAuthInterface>()

    /**
     * Top-level folder id by name; first throws NoSuchElementException if none matches.
     */
    private fun folder(name: String) = await(api().getFolders(null, null, null, null, null, null, true))
        .folders.first { it.name == name }.id

    /**
     * Names of the subfolders directly inside parentId.
     */
    private fun folders(parentId: String) =
        await(api().getFolder(parentId, null, null, null, null, null, null)).folders.map { it.name }

    /**
     * Names of the documents directly inside folderId.
     */
    private fun documents(folderId: String) =
        await(api().getFolder(folderId, null, null, null, null, null, null)).documents.map { it.documentName }

    private companion object {
        const val BOB = "bob@example.com"
        const val CAROL = "carol@example.com"
    }
}
