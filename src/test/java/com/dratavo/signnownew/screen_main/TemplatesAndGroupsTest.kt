/*
 * Robolectric tests drive the app's screens against a stub server that is started before each test
 * and stopped after it. A test signs in through signedIn and seeds documents, templates, teams and
 * groups with server calls. It then builds activities by hand. Where one screen starts another, it
 * takes the started intent from the shadow and builds the next activity from it, and it passes
 * results back with receiveResult, because nothing delivers them on its own. Each test checks what
 * the screens show, and server state through serverGet. The find and clickText helpers search a
 * view tree for a shown text view whose text starts with a given prefix.
 */
package com.dratavo.signnownew.screen_main

import android.content.ClipboardManager
import android.content.Context
import com.dratavo.signnownew.openMain
import com.dratavo.signnownew.pickAction
import org.robolectric.shadows.ShadowDialog
import android.app.Activity
import com.dratavo.signnownew.EMAIL
import com.dratavo.signnownew.screen_login.welcome.WelcomeActivityUpdated
import com.dratavo.signnownew.app.ConfigActivity
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertFalse
import com.dratavo.signnownew.waitUntil
import com.dratavo.signnownew.views
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.tapActionItem
import com.dratavo.signnownew.click
import com.dratavo.signnownew.app
import com.dratavo.signnownew.await
import com.dratavo.signnownew.call
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.startMain
import com.dratavo.signnownew.uploadPdf
import com.dratavo.signnownew.waitFor
import android.content.Intent
import android.net.Uri
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.screen_editor.PdfPageFragment
import com.dratavo.signnownew.screen_splash.SplashActivity
import com.dratavo.signnownew.utils.attachment.LogoutManager2
import com.dratavo.signnownew.utils.attachment.LogoutMode
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.document_groups.groups.DocumentGroupsFragmentViewModel
import com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.create_dg.CreateDocumentGroupsActivityMVVM
import com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details.GroupDetailsActivity
import com.dratavo.signnownew.screen_upgrade.UpgradeActivity
import com.dratavo.signnownew.view.dialogues.alert.SimpleAlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dratavo.signnownew.screen_merge_documents.ChooseDocumentForMergingActivity
import com.dratavo.signnownew.screen_merge_documents.MergeActivity
import com.dratavo.signnownew.PDF
import com.dratavo.signnownew.screen_invite_signers.updated.InviteSignersActivity
import com.dratavo.signnownew.screen_main.documents2.DocumentsFragment as DocumentsFragment2
import com.dratavo.signnownew.screen_move.mvvm.MoveActivityMVVM
import com.dratavo.signnownew.utils.LocalDocumentsCache
import java.io.File
import org.robolectric.Shadows.shadowOf
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.screen_main.documents2.FileListViewModel
import com.dratavo.signnownew.screen_invite_signers.InputEmailActivity
import com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite.InviteStepsActivityMVVM
import com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite.select_actions.SelectActionsActivityMVVM
import com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details.GroupDetailsIntentFactory
import com.dratavo.signnownew.screen_main.fragment.experiment.templates.TemplatesFragmentViewModel
import com.dratavo.signnownew.screen_main.system_folder.GetDocumentsMode
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.view.actionsheet.DefaultSortSettingsHolder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dratavo.signnownew.data.repository.SyncRepository
import com.signnow.android.appliance.R
import java.net.URL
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
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApplianceServer

/** Signing links, templates, merging and document groups, signed in against the stub server. */
@RunWith(RobolectricTestRunner::class)
class TemplatesAndGroupsTest : KoinComponent {

    /**
     * Set in start and used by every call, serverGet and serverPost, so all traffic in a test goes
     * to the server started for it.
     */
    private lateinit var server: ApplianceServer

    @Before
    fun start() {
        // Runs before each test, so no test reuses a server that an earlier test stopped.
        server = startServer()
    }

    @After
    fun stopServer() {
        // JUnit runs @After even when the test throws, so a failing test still stops its server.
        server.stop()
    }

    /** Main screen -> sheet -> "Signing link": one well-formed link, shown and copied, that opens the document on the server. */
    @Test
    fun signingLinkFromMainScreenIsWellFormedAndOpens() {
        // No plan is given, so this user has no subscription.
        signedIn()
        // The returned id is compared later with the document_id that the link's page reports.
        val id = uploadPdf("Lease.pdf")
        val main = openMain("Lease")
        pickAction(main, main.getString(R.string.action_signing_link))
        // The block gives null until the latest dialog has a link view with non-empty text, so
        // waitFor keeps polling until the link is filled in.
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<TextView>(R.id.tv_signing_link)?.text?.isNotEmpty() == true } }
        val shown = dialog.findViewById<TextView>(R.id.tv_signing_link).text.toString()
        // A link with a single query string, such as "...?document_id=x&form=true", has one '?'; a
        // second '?' would mean a query appended twice. The link is the failure message.
        assertEquals(shown, 1, shown.count { it == '?' })
        // The form parameter must come last, with the value true.
        assertTrue(shown, shown.endsWith("?form=true"))
        dialog.findViewById<View>(R.id.btn_signing_link_copy).performClick()
        // The copy button must put exactly the shown link into the first item of the clipboard.
        assertEquals(shown, (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
        // The stub server answers the link with a JSON object of the parameters it received.
        val opened = JsonParser.parseString(URL(shown).readText()).asJsonObject
        // Each key is mapped to its string value in order, so one assert checks the document id
        // and both flags.
        assertEquals(listOf(id, "true", "true"), listOf("document_id", "no_signup", "form").map { opened[it].asString })
    }

    /** A signed-out invitee taps the invite's signing link: signed in by its token as a guest, the document opens in the editor with its field to fill. */
    @Test
    fun signingLinkOpensItsDocumentInTheEditorForAGuest() {
        // The invitee account is created with a password, but the document is owned by a second
        // user who signs in next.
        server.addUser(EMAIL, "secret")
        signIn(server, "bob@example.com")
        val id = uploadPdf("Lease.pdf")
        // One text field named "Name" for role "Signer 1" on page 0; the editor check at the end
        // looks for its label.
        call(server, "PUT", "document/$id", """{"fields":[{"type":"text","role":"Signer 1","json_attributes":{"page_number":0,"x":50,"y":50,"width":200,"height":20,"name":"Name","label":"Name"}}]}""")
        // Inviting EMAIL as Signer 1 creates the field invite whose id goes into the link.
        call(server, "POST", "document/$id/invite", """{"to":[{"email":"$EMAIL","role":"Signer 1","order":1}],"from":"bob@example.com"}""")
        // The first field invite on the document is the one just created.
        val invite = serverGet("document/$id")["field_invites"].asJsonArray[0].asJsonObject["id"].asString
        // Clearing all data leaves the app signed out, so only the link's token can sign the
        // invitee in.
        await(get<LogoutManager2>().logout(LogoutMode.ClearAllData))
        // The link carries the document id, the field invite id and a support token issued for
        // EMAIL.
        val link = "https://appliance.example/signing?document_id=$id&fieldinvite_id=$invite&access_token=${server.supportToken(EMAIL)}"
        // Launching the splash screen with ACTION_VIEW stands for a tap on the link from outside
        // the app.
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        // Each poll takes the next started activity from the application; any that is not the
        // editor gives null and is passed over.
        val intent = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == EditorActivity::class.java.name } }
        // This flag must be true for a session opened by token alone.
        assertTrue(intent.getBooleanExtra("extra temp user", false))
        val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        // Waits until the first PDF page fragment has a view whose texts include the field's
        // "Name" label.
        waitFor { editor.supportFragmentManager.fragments.filterIsInstance<PdfPageFragment>().firstOrNull()?.view?.let { texts(it) }?.takeIf { "Name" in it } }
    }

    @Test
    fun makeTemplateListItAndMakeADocumentFromIt() {
        signedIn()
        val id = uploadPdf("Lease.pdf")
        // Read before the template exists; the templates view model is built on this folder.
        val templatesId = FolderTypeResolver.getTemplatesFolderId()
        // Makes a template named "Lease form" from the uploaded document, through the Documents
        // list's view model.
        FileListViewModel(FolderTypeResolver.getDocumentsFolderId(), SystemFolderSettings()).makeTemplate(id, "Lease form")
        val templates = TemplatesFragmentViewModel(templatesId, SystemFolderSettings())
        // The outer poll refreshes again on every try, in case the first refresh runs before the
        // template is listed.
        val template = waitFor {
            templates.showRefreshing(GetDocumentsMode.SortMode(DefaultSortSettingsHolder.defaultSort), 0)
            // Gives true only once isRefreshing is false. A true or missing value gives null, so
            // the wait goes on.
            waitFor { templates.isRefreshing.value?.not()?.takeIf { it } }
            // singleOrNull gives null when no row, or more than one row, has the name, so a
            // duplicate also keeps the poll going.
            templates.docList.value?.filterIsInstance<DocumentContent>()?.singleOrNull { it.name == "Lease form" }
        }
        templates.createDocument("Lease for Bob", template.id)
        // The live data holds the id of the new document once the server has made it.
        val newId = waitFor { templates.documentCreatedLiveData.value }
        val doc = serverGet("document/$newId")
        // Name and template flag are compared as one pair: the copy has its own name and is not a
        // template.
        assertEquals("Lease for Bob" to false, doc["document_name"].asString to doc["template"].asBoolean)
    }

    /** A template that the server held before the start (made on another device) is listed in Templates, opened from the drawer right after Documents (its shown notice comes while Templates waits for a frame). */
    @Test
    fun templateMadeElsewhereIsListedInTemplates() {
        // Signs in and syncs first, so the template posted next is new to the app and must be
        // loaded from the server.
        signedIn()
        serverPost("template", """{"document_id":"${uploadPdf("Lease.pdf")}","document_name":"Lease form"}""")
        val main = startMain().get()
        val drawer = main.findViewById<RecyclerView>(R.id.drawerMenuRecyclerView)
        // The drawer fills after start, and clicking by text needs its rows.
        waitUntil { drawer.adapter!!.itemCount > 0 }
        // Documents is opened first and then Templates, each from a freshly opened drawer.
        for (page in listOf("Documents", "Templates")) {
            main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
            // Measuring and laying the list out at 1000 by 4000 makes its rows real children that
            // click can find by their text.
            click(drawer.apply { measure(0, 0); layout(0, 0, 1000, 4000) }, page)
            // Advances the main looper by 90 ms and runs the tasks due within that time before the
            // next pick.
            ShadowLooper.idleMainLooper(90, TimeUnit.MILLISECONDS)
        }
        // Passes once the template's name shows in the main fragment container.
        waitUntil { "Lease form" in texts(main.findViewById(R.id.main_fragment_container)) }
    }

    /** Templates -> sheet -> "Move": the move screen moves the template to the team's templates folder picked there (server). */
    @Test
    fun templateMovesToTheFolderPickedOnTheMoveScreen() {
        signedIn()
        // The team id is used to make the team's shared folders.
        val team = serverPost("team", """{"team_name":"Crew"}""")["id"].asString
        // Of the reply, only templates_folder_id is used; it is the folder that the move must
        // reach.
        val folder = serverPost("team/$team/shared/document/folder", "{}")["templates_folder_id"].asString
        serverPost("template", """{"document_id":"${uploadPdf("Lease.pdf")}","document_name":"Lease form"}""")
        val main = openTemplates()
        pickAction(main, main.getString(R.string.action_move))
        // The move screen is started for a result; its intent is used both to build it and to
        // return its result.
        val started = shadowOf(main).nextStartedActivityForResult
        val move = Robolectric.buildActivity(MoveActivityMVVM::class.java, started.intent).setup().get()
        // On each poll, the test taps "Templates: Crew" only while the title is not yet that and
        // the text is shown, so it is not tapped again after navigating. It is done when the title
        // matches.
        waitUntil { if (move.title != "Templates: Crew" && "Templates: Crew" in texts(move.window.decorView)) click(move.window.decorView, "Templates: Crew"); move.title == "Templates: Crew" }
        move.findViewById<View>(R.id.btn_move_here).performClick()
        // Pressing "move here" finishes the screen when the move has gone through.
        waitUntil { move.isFinishing }
        // The move screen's result is handed to the main screen, which then reloads its list.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(move).resultIntent)
        // The template leaves the Templates list once the move result arrives.
        waitUntil { "Lease form" !in texts(main.findViewById(R.id.main_fragment_container)) }
        // The team's templates folder must hold exactly the moved template, and nothing else.
        assertEquals(listOf("Lease form"), serverGet("folder/$folder")["documents"].asJsonArray.map { it.asJsonObject["document_name"].asString })
    }

    /** Templates -> sheet -> "Invite to sign": a document made from the template opens in the invite screen, and the main screen shows Documents with it. */
    @Test
    fun inviteFromTemplateShowsDocumentsWithTheNewDocument() {
        signedIn()
        serverPost("template", """{"document_id":"${uploadPdf("Lease.pdf")}","document_name":"Lease form"}""")
        val main = openTemplates()
        pickAction(main, main.getString(R.string.action_invite_to_sign))
        // The invite action asks for the new document's name in an AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // single() requires exactly one EditText in the dialog.
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("Lease for Bob")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The next started activity must be the invite screen.
        assertEquals(InviteSignersActivity::class.java.name, waitFor { shadowOf(main).nextStartedActivity }.component!!.className)
        // Waits for a visible DocumentsFragment from the documents2 package whose view lists the
        // new document, so the main screen must have switched away from Templates.
        waitFor { main.supportFragmentManager.fragments.firstOrNull { it.isVisible && it is DocumentsFragment2 && "Lease for Bob" in texts(it.requireView()) } }
    }

    @Test
    fun mergeFromTheSheetJoinsTwoDocumentsIntoOneOnTheServer() {
        signedIn()
        uploadPdf("Alpha.pdf")
        uploadPdf("Beta.pdf")
        val screen = startMain()
        val main = screen.get()
        // The list must show Alpha before its row's menu button can be found.
        waitUntil { texts(main.window.decorView).contains("Alpha") }
        // Picks the "more" button whose parent row shows Alpha, so the merge starts from Alpha.
        views(main.window.decorView).first { it.id == R.id.document_more && texts(it.parent as View).contains("Alpha") }.performClick()
        // Runs the posted work that shows the action sheet dialog.
        ShadowLooper.idleMainLooper()
        click(ShadowDialog.getLatestDialog().window!!.decorView, main.getString(R.string.action_merge))
        // The sheet's Merge action starts the chooser; it is built from that intent.
        val chooser = Robolectric.buildActivity(ChooseDocumentForMergingActivity::class.java, waitFor { shadowOf(main).nextStartedActivity }).setup().get()
        // Opens the Documents folder in the chooser, then selects Beta as the second document.
        clickText(chooser, "Documents")
        clickText(chooser, "Beta")
        assertFalse("-1" in texts(chooser.window.decorView)) // the rows to merge have no counts to show
        chooser.findViewById<View>(R.id.b_add_documents).performClick()
        val merge = Robolectric.buildActivity(MergeActivity::class.java, waitFor { shadowOf(chooser).nextStartedActivity }).setup().get()
        // Two items, Alpha and Beta, must be listed before the name is edited.
        waitFor { merge.adapter.items.size.takeIf { it == 2 } }
        // a blank name shows its error, and the tick leaves the screen open
        val name = merge.findViewById<EditText>(R.id.et_group_name)
        name.setText("Both")
        name.setText(" ")
        assertEquals(merge.getString(R.string.error_merging_doc), name.error?.toString())
        tapActionItem(merge, merge.getString(android.R.string.ok))
        assertFalse(merge.isFinishing)

        // With a non-blank name, the tick finishes the screen once the merge is done.
        name.setText("Both")
        tapActionItem(merge, merge.getString(android.R.string.ok))
        waitUntil { merge.isFinishing }
        val docs = serverGet("folder/" + FolderTypeResolver.getDocumentsFolderId())["documents"].asJsonArray.map { it.asJsonObject }
        // single fails when no document, or more than one, is named Both; the merged one must
        // report 2 pages.
        assertEquals(2, docs.single { it["document_name"].asString == "Both" }["page_count"].asInt)
        screen.pause().stop().restart().start().resume() // back on the main screen, its start syncs
        waitUntil { texts(main.window.decorView).contains("Both") }
    }

    @Test
    fun mergeIsOfferedOnlyWhileTheConfigScreensSwitchIsOn() {
        // the hidden config screen: seven taps on the welcome screen's picture, then the system password
        val welcome = Robolectric.buildActivity(WelcomeActivityUpdated::class.java).setup().get()
        // Exactly seven taps on the picture open the password dialog.
        repeat(7) { welcome.findViewById<View>(R.id.imageView).performClick() }
        ShadowLooper.idleMainLooper()
        val password = ShadowDialog.getLatestDialog() as AlertDialog
        // Types the password into the config dialog's field.
        password.findViewById<EditText>(R.id.et_config_dialog)!!.setText("letmein666")
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Started activities that are not ConfigActivity are skipped until the config screen
        // appears.
        val configIntent = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ConfigActivity::class.java.name } }
        val config = Robolectric.buildActivity(ConfigActivity::class.java, configIntent).setup().get()
        // The tap toggles the switch by its label; the check below expects Merge to be missing
        // afterwards.
        click(config.window.decorView, "Document merging")

        // Signing in comes after the switch is set, so the main screen opens with the setting
        // already in force.
        signedIn()
        uploadPdf("Alpha.pdf")
        val main = openMain("Alpha")
        views(main.window.decorView).first { it.id == R.id.document_more }.performClick()
        // Waits until the sheet shows Open, so the check below runs on a filled sheet and not on
        // an empty one.
        val sheet = waitFor { texts(ShadowDialog.getLatestDialog().window!!.decorView).takeIf { main.getString(R.string.action_open) in it } }
        assertFalse(sheet.contains(main.getString(R.string.action_merge)))
    }

    @Test
    fun freeUserOpeningDocumentGroupsIsSentToUpgrade() {
        // A user with no plan is the free case.
        signedIn()
        val main = startMain().get()
        // Opens the groups route directly, without going through the drawer.
        main.openRoute(MainScreenFragmentRoute.DocumentGroups)
        // generateSequence takes every started activity until none is left and keeps the first
        // Upgrade one. If none is found, the poll repeats, and the activities taken in that try
        // are gone.
        val upgrade = waitFor { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == UpgradeActivity::class.java.name } }
        assertEquals(UpgradeActivity::class.java.name, upgrade.component?.className)
    }

    @Test
    fun premiumUserCreatesAGroupAndSeesItsDocumentsAndTheList() {
        // The premium plan lets this user open group screens.
        signedIn(PREMIUM)
        // An ArrayList is needed because putStringArrayListExtra below takes one.
        val ids = arrayListOf(uploadPdf("Alpha.pdf"), uploadPdf("Beta.pdf"))
        // takeLast(1) makes await wait for the sync's last emission, so the Documents folder is
        // synced before the create screen opens.
        await(get<SyncRepository>().syncFolderWithoutFiles(FolderTypeResolver.getDocumentsFolderId()).takeLast(1))
        val create = Robolectric.buildActivity(CreateDocumentGroupsActivityMVVM::class.java).setup().get()
        val tiles = create.findViewById<RecyclerView>(R.id.rv_move_documents)
        // The first tile opens the document picker.
        waitFor { tiles.getChildAt(0) }.performClick()
        // the document picker (SelectDocumentsActivity) answers the two documents
        val picker = shadowOf(create).nextStartedActivityForResult.intent
        // The picker is never built: its result is given directly, as the two document ids under
        // the key the create screen reads.
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, Intent().putStringArrayListExtra("SELECTED_DOCUMENTS_IDS_KEY", ids))
        // Three items after the two picked ids are added.
        waitFor { tiles.adapter?.itemCount?.takeIf { it == 3 } }
        create.findViewById<EditText>(R.id.et_folder_name).setText("Pair")
        create.findViewById<View>(R.id.btn_create_folder).performClick()
        // A SimpleAlertDialog fragment asks to confirm; its positive button goes on to the group
        // screen.
        waitFor { create.supportFragmentManager.fragments.filterIsInstance<SimpleAlertDialog>().firstOrNull()?.view }
            .findViewById<View>(R.id.positive_button).performClick()
        // The group screen is built from the intent that the create screen started.
        val details = Robolectric.buildActivity(GroupDetailsActivity::class.java, waitFor { shadowOf(create).nextStartedActivity }).setup().get()
        waitFor { find(details.window.decorView, "Alpha") }
        waitFor { find(details.window.decorView, "Beta") }
        // A fresh view model loads the group list, which must hold only "Pair".
        val list = DocumentGroupsFragmentViewModel()
        assertEquals(listOf("Pair"), waitFor { list.dgContentLiveData.value }.map { it.name })
    }

    @Test
    fun teamTemplatesAreListed() {
        signedIn()
        val team = serverPost("team", """{"team_name":"Crew"}""")["id"].asString
        val folder = serverPost("team/$team/shared/document/folder", "{}")["templates_folder_id"].asString
        // The template is put straight into the team's templates folder.
        serverPost("template", """{"document_id":"${uploadPdf()}","document_name":"Crew form","folder_id":"$folder"}""")
        // The team folder is synced before listing, because the view model reads synced data.
        await(get<SyncRepository>().syncFolderWithoutFiles(folder).takeLast(1))
        // as TeamTemplateFragment lists the team's templates folder
        val templates = TemplatesFragmentViewModel(folder, SystemFolderSettings(useTemplates = false))
        templates.showRefreshing(GetDocumentsMode.SortMode(DefaultSortSettingsHolder.defaultSort), 0)
        // Waits until at least one document row is listed, then requires that the only row is
        // "Crew form".
        assertEquals(listOf("Crew form"), waitFor { templates.docList.value?.filterIsInstance<DocumentContent>()?.takeIf { it.isNotEmpty() } }.map { it.name })
    }

    @Test
    fun premiumUserSendsAGroupInviteInSteps() {
        signedIn(PREMIUM)
        val doc = uploadPdf("Alpha.pdf")
        // A required signature field for Signer 1 gives the group a role to assign in the invite
        // steps.
        call(server, "PUT", "document/$doc", """{"fields":[{"type":"signature","role":"Signer 1","json_attributes":{"page_number":0,"x":50,"y":50,"width":200,"height":40,"required":true}}]}""")
        await(get<SyncRepository>().syncFolderWithoutFiles(FolderTypeResolver.getDocumentsFolderId()).takeLast(1))
        // The group is made on the server after the sync, and its screen loads it by id.
        val group = serverPost("documentgroup", """{"document_ids":["$doc"],"group_name":"Pair"}""")["id"].asString
        val details = Robolectric.buildActivity(GroupDetailsActivity::class.java, GroupDetailsIntentFactory.createIntent(app, group)).setup().get()
        waitFor { find(details.window.decorView, "Alpha") }
        // "Set up invite" starts the steps screen for a result.
        tapActionItem(details, "Set up invite")
        val steps = Robolectric.buildActivity(InviteStepsActivityMVVM::class.java, shadowOf(details).nextStartedActivityForResult.intent).setup().get()
        // "Add action" starts the action picker for a result; its intent is kept to return the
        // result.
        clickText(steps, "Add action")
        val selecting = shadowOf(steps).nextStartedActivityForResult.intent
        val select = Robolectric.buildActivity(SelectActionsActivityMVVM::class.java, selecting).setup().get()
        // Selecting the Signer 1 role and confirming produces the picker's result.
        clickText(select, "Signer 1")
        select.findViewById<View>(R.id.btn_sn_bottom_simple_actions_primary).performClick()
        shadowOf(steps).receiveResult(selecting, Activity.RESULT_OK, shadowOf(select).resultIntent)
        // The signer row appears only after the action result is received; tapping it asks for an
        // email.
        waitFor { steps.findViewById<View>(R.id.snth_item_signer) }.performClick()
        val asking = shadowOf(steps).nextStartedActivityForResult.intent
        // The intent is resolved through the package manager, so it must lead to
        // InputEmailActivity.
        assertEquals(InputEmailActivity::class.java.name, app.packageManager.resolveActivity(asking, 0)!!.activityInfo.name)
        // A copy of the intent, so the original stays intact for receiveResult.
        val input = Robolectric.buildActivity(InputEmailActivity::class.java, Intent(asking)).setup().get()
        input.findViewById<EditText>(R.id.et_input_email).setText("bob@example.com")
        input.findViewById<View>(R.id.btn_input_email_done).performClick()
        // Hands the entered email back to the steps screen.
        shadowOf(steps).receiveResult(asking, Activity.RESULT_OK, shadowOf(input).resultIntent)
        // The primary button sends the invite.
        steps.findViewById<View>(R.id.btn_sn_bottom_simple_actions_primary).performClick()

        waitFor { steps.isFinishing.takeIf { it } }
        // The stub server must have recorded at least one email to the invitee.
        waitFor { server.emailsTo("bob@example.com").firstOrNull() }
        // After sending, the group's invite is pending on the server.
        assertEquals("pending", serverGet("documentgroup/$group")["invite_status"].asString)
    }

    /** A group's document tapped on the group screen is downloaded, then opens in the editor. */
    @Test
    fun groupDocumentOpensDownloadedInEditor() {
        val (details, doc) = groupScreen()
        // Tapping the Alpha row starts the download, and then the editor.
        clickText(details, "Alpha")
        assertEquals(EditorActivity::class.java.name, waitFor { shadowOf(details).nextStartedActivity }.component!!.className)
        // The cached file must hold the PDF text, so the editor opens the downloaded copy.
        assertEquals(PDF, File(get<LocalDocumentsCache>().getStoredDocPath(doc)).readText())
    }

    /** The group screen numbers its invite's steps from 1. */
    @Test
    fun groupScreenNumbersStepsFromOne() {
        val (details, _) = groupScreen { group, doc ->
            fun step(email: String) = """{"invite_emails":[{"email":"$email"}],"invite_actions":[{"email":"$email","role_name":"Signer 1","action":"sign","document_id":"$doc"}]}"""
            // Two steps are posted before the screen opens, so the screen loads them when it first
            // opens.
            serverPost("documentgroup/$group/groupinvite", """{"invite_steps":[${step("bob@example.com")},${step("carol@example.com")}]}""")
        }
        waitFor { find(details.window.decorView, "1. bob@example.com") }
        // The second step has number 2.
        assertTrue(find(details.window.decorView, "2. carol@example.com") != null)
    }

    /** A premium user's group "Pair" of the stored "Alpha" ([before] runs on the group's and document's ids first), on its screen. */
    private fun groupScreen(before: (String, String) -> Unit = { _, _ -> }): Pair<Activity, String> {
        // Premium is needed for group screens.
        signedIn(PREMIUM)
        val doc = uploadPdf("Alpha.pdf")
        // Syncs Documents before the group is made, as the create test does.
        await(get<SyncRepository>().syncFolderWithoutFiles(FolderTypeResolver.getDocumentsFolderId()).takeLast(1))
        val group = serverPost("documentgroup", """{"document_ids":["$doc"],"group_name":"Pair"}""")["id"].asString
        // Runs after the group exists and before its screen is built, so seeded data shows on
        // first load.
        before(group, doc)
        val details = Robolectric.buildActivity(GroupDetailsActivity::class.java, GroupDetailsIntentFactory.createIntent(app, group)).setup().get()
        // The screen is returned only after the document row is shown.
        waitFor { find(details.window.decorView, "Alpha") }
        return details to doc
    }

    /** The newer main screen, on Templates from the drawer once it lists "Lease form". */
    private fun openTemplates(): com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM {
        // Only tests that posted a template named "Lease form" can use this, because it waits for
        // that row.
        val main = startMain().get()
        val drawer = main.findViewById<RecyclerView>(R.id.drawerMenuRecyclerView)
        waitUntil { drawer.adapter!!.itemCount > 0 }
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        // The same measure and layout as in templateMadeElsewhereIsListedInTemplates, so the
        // Templates row can be clicked.
        click(drawer.apply { measure(0, 0); layout(0, 0, 1000, 4000) }, "Templates")
        waitUntil { "Lease form" in texts(main.findViewById(R.id.main_fragment_container)) }
        return main
    }

    /** Signs in (on [plan], if given) and syncs the user and folders. */
    private fun signedIn(plan: String? = null) {
        signIn(server)
        // The subscription ends 3600 seconds after the current time in epoch seconds, so it lasts
        // through the test.
        plan?.let { server.addSubscription(EMAIL, it, false, System.currentTimeMillis() / 1000 + 3600) }
        // The sync must finish before the caller uploads or builds screens.
        await(get<SyncRepository>().sync(true))
    }

    /**
     * The response is parsed as a JSON object; a reply that is not an object throws.
     */
    private fun serverGet(path: String): JsonObject = JsonParser.parseString(call(server, "GET", path)).asJsonObject

    /**
     * Same as serverGet, for a POST with a JSON body.
     */
    private fun serverPost(path: String, json: String): JsonObject = JsonParser.parseString(call(server, "POST", path, json)).asJsonObject

    /** A shown text view in [v] whose text starts with [text]. */
    private fun find(v: View, text: String): View? = when {
        // A text view matches only if it is shown and its text starts with the prefix.
        v is TextView && v.text.startsWith(text) && v.isShown -> v
        // Children are searched depth first in order, and the first match is returned.
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Waits for a row whose text starts with [text] in [activity] and clicks it. */
    private fun clickText(activity: Activity, text: String) {
        // The match is often a label inside a row.
        var row = waitFor { find(activity.window.decorView, text) }
        // Climbs from the label to the nearest ancestor that has a click listener, so the tap goes
        // to the row.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // Runs what the click posted before the caller checks the result.
        ShadowLooper.idleMainLooper()
    }

    private companion object {
        /**
         * The plan id passed to addSubscription by signedIn.
         */
        const val PREMIUM = "business_premium_annually"
    }
}
