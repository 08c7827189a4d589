/*
 * Robolectric tests that run the newer main documents screen against a stub server started fresh
 * for each test, with a user signed in and "Lease.pdf" uploaded before each one. Each test acts
 * through the screen's action sheets, selection bar, dialogs or the screens it starts. It then
 * checks both the texts shown and the server's folder contents, read back through the private API
 * helpers at the end of the class. Robolectric only records started activities, so each started
 * screen is built by hand from the recorded intent. Where the main screen must react to that
 * screen's outcome, the result is handed back with receiveResult.
 */
package com.dratavo.signnownew.screen_main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.dratavo.signnownew.acceptTerms
import com.dratavo.signnownew.app
import com.dratavo.signnownew.pickAction
import com.dratavo.signnownew.openMain
import com.dratavo.signnownew.await
import com.dratavo.signnownew.call
import com.dratavo.signnownew.click
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.openFolder
import com.dratavo.signnownew.network.request.CreateFolderRequest
import com.dratavo.signnownew.screen_create_folder.CreateFolderActivity
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.screen_move.mvvm.MoveActivityMVVM
import com.dratavo.signnownew.screen_serach_documents.v2.SearchActivity2
import com.dratavo.signnownew.select
import com.dratavo.signnownew.shownDialog
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.tapDescribed
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.startMain
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.uploadPdf
import com.dratavo.signnownew.views
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.waitUntil
import com.signnow.android.appliance.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.ApplianceServer
import java.util.concurrent.TimeUnit

/**
 * Signed in, with one uploaded PDF ("Lease"): the main screen lists it, and the document and
 * folder jobs run through their screens against the server.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsAndFoldersTest {

    /**
     * Owned by the test: started in signIn and stopped in stop, so no test sees another's data.
     */
    private lateinit var server: ApplianceServer
    /**
     * Id the server gave the uploaded "Lease.pdf", used where a test calls the server about that
     * document directly.
     */
    private lateinit var leaseId: String

    @Before
    fun signIn() {
        // Starts first, because signing in and uploading both talk to it.
        server = startServer()
        signIn(server)
        leaseId = uploadPdf("Lease.pdf")
    }

    @After
    fun stop() {
        // Stops the server so the next test's startServer begins with an empty one.
        server.stop()
    }

    @Test
    fun mainScreenListsServerDocuments() {
        // There is no assertion here; whatever openMain checks for the name "Lease" is the whole
        // test.
        openMain("Lease")
    }

    @Test
    fun leavingMainScreenWhileItsStartSyncsShowsNoErrorAndListsTheSyncOnReturn() {
        val controller = Robolectric.buildActivity(MainActivityMVVM::class.java)
        // Holding the server's monitor keeps its answers back until the activity has been set up,
        // paused, stopped and has saved its state.
        synchronized(server) { // the server answers once another screen is on top, before the start's sync ends
            controller.setup().pause().stop().saveInstanceState(Bundle())
        }
        val fragments = controller.get().supportFragmentManager
        // Back stack depth before the sync ends, so the wait below can tell when the sync's result
        // has pushed a fragment.
        val shown = fragments.backStackEntryCount
        // Either outcome shows that the start's sync finished while the screen was stopped: an
        // error stored in the view model or a fragment pushed.
        waitUntil { controller.get().vm.error.value != null || fragments.backStackEntryCount > shown } // the sync's end reached it
        // Brings the same activity back to the front, as if the user returned to it.
        controller.restart().resume()
        acceptTerms()
        waitUntil { texts(controller.get().window.decorView).contains("Lease") }
        // No toast at all, so any error from the sync while stopped did not surface to the user.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mainScreenAfterSignInOpensDocumentsFolder() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Which activity class the intent names is chosen at run time, so the class is looked up
        // from the intent's component below.
        val intent = MainScreenIntents.createIntent(app) // the screen the A/B session picks
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().get()
        // Waits for the first fragment the activity adds.
        waitFor { main.supportFragmentManager.fragments.firstOrNull() } // the Documents folder's list, not the trash bin
        // Null means the screen started no other activity on its own.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun renameFromActionSheet() {
        val main = openMain("Lease")
        pickAction(main, "Rename")
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // The first EditText in the rename dialog is the one that takes the new name.
        views(dialog).filterIsInstance<EditText>().first().setText("Lease 2027")
        click(dialog, "Save")
        waitUntil { texts(main.window.decorView).contains("Lease 2027") }
        // Only one name comes back, so the rename replaced "Lease" on the server rather than
        // adding a document.
        assertEquals(listOf("Lease 2027"), serverDocuments(documentsFolder()))
    }

    @Test
    fun deleteFromActionSheetMovesToTrash() {
        val main = openMain("Lease")
        pickAction(main, "Delete")
        click(shownDialog(), "Delete")
        waitUntil { !texts(main.window.decorView).contains("Lease") }
        // Deleting moves the document into the server's Trash Bin folder rather than removing it.
        assertEquals(listOf("Lease"), serverDocuments(folder("Trash Bin")))
    }

    @Test
    fun deleteTemplateAsksTheTemplateQuestion() {
        // Makes a template named "Lease form" from the uploaded document directly on the server,
        // before the screen starts.
        await(api().createTemplate(mapOf("document_id" to leaseId, "document_name" to "Lease form")))
        // startMain rather than openMain, because the test routes straight to the Templates list
        // below.
        val main = startMain().get()
        main.openRoute(MainScreenFragmentRoute.Templates(folder("Templates")))
        waitUntil { "Lease form" in texts(main.window.decorView) }
        pickAction(main, "Delete")
        val question = shownDialog()
        // The dialog's texts serve as the failure message, so a different wording shows up in the
        // report.
        assertTrue(texts(question).toString(), "Are you sure you want to delete the template Lease form?" in texts(question))
        click(question, "Delete")
        waitUntil { "Lease form" in serverDocuments(folder("Trash Bin")) }
    }

    /** Two selected documents: the bar shows their count; its close icon, or unticking the last one, leaves select mode; its Delete asks the file question and trashes both. */
    @Test
    fun selectionBarClosesAndDeletesBothDocuments() {
        // A second document, so two rows can be selected.
        uploadPdf("Invoice.pdf")
        val main = openMain("Lease")
        val bar = main.findViewById<View>(R.id.persistent_menu)
        val navigation = main.findViewById<View>(R.id.bottom_navigation_view)
        // Checked before selecting, so the later assertFalse proves the selection bar replaced the
        // bottom bar.
        assertTrue(navigation.isShown) // the bottom bar gives way to the selection bar
        select(main, "Lease", "Invoice")
        waitUntil { bar.isShown && "2 items selected" in texts(bar) }
        assertFalse(navigation.isShown)
        // The toolbar's first ImageButton is taken to be the navigation icon, which closes select
        // mode.
        views(main.findViewById(R.id.toolbar)).first { it is ImageButton }.performClick() // the close icon
        waitUntil { !bar.isShown }
        select(main, "Invoice")
        // Tapping the only ticked row unticks it, so nothing stays selected and the bar hides.
        click(main.window.decorView, "Invoice") // unticks the last one
        waitUntil { !bar.isShown }
        select(main, "Lease", "Invoice")
        // Keeps only the two names, in the order the list shows them. For example, with "Lease"
        // above "Invoice", joinToString gives "Lease, Invoice", which the question must contain.
        val listed = texts(main.window.decorView).filter { it == "Lease" || it == "Invoice" } // the names come in the list's order
        tapDescribed(main, "Delete")
        val question = shownDialog()
        assertTrue(texts(question).toString(), "Are you sure you want to delete ${listed.joinToString()}?" in texts(question))
        click(question, "Delete")
        waitUntil { !texts(main.window.decorView).contains("Lease") && !bar.isShown }
        // Sorted because the server's order of trashed documents is not what is being tested.
        assertEquals(listOf("Invoice", "Lease"), serverDocuments(folder("Trash Bin")).sorted())
    }

    /** Delete for selected documents, one with a pending invite: the warning names that one, and both are trashed. */
    @Test
    fun selectionDeleteWarnsOfPendingInvitesNamingTheDocument() {
        uploadPdf("Invoice.pdf")
        // Puts a text field for role "Signer 1" on the document, which the invite below needs.
        call(server, "PUT", "document/$leaseId", """{"fields":[{"type":"text","role":"Signer 1","json_attributes":{"page_number":0,"x":50,"y":50,"width":200,"height":20}}]}""")
        // Creates a pending invite on "Lease" only, so "Invoice" has none and the warning must
        // name just "Lease".
        call(server, "POST", "document/$leaseId/invite", """{"to":[{"email":"bob@example.com","role":"Signer 1","order":1}]}""")
        val main = openMain("Lease")
        select(main, "Lease", "Invoice")
        tapDescribed(main, "Delete")
        val question = shownDialog()
        // The expected text is the app's own string resource formatted with "Lease", so it follows
        // any rewording of the resource.
        assertTrue(texts(question).toString(), app.getString(R.string.delete_documents_with_invites_message, "Lease") in texts(question))
        click(question, "Delete")
        // Polled, because trashing happens after the dialog closes.
        waitUntil { listOf("Invoice", "Lease") == serverDocuments(folder("Trash Bin")).sorted() }
    }

    /** The selection bar's Move opens the move screen for both documents, its Export shares each. */
    @Test
    fun selectionBarMovesAndExportsBothDocuments() {
        uploadPdf("Invoice.pdf")
        val main = openMain("Lease")
        select(main, "Lease", "Invoice")
        tapDescribed(main, "Export")
        // Two chooser intents, one per selected document; the second waitFor takes the next
        // recorded start.
        assertEquals(Intent.ACTION_CHOOSER, waitFor { shadowOf(main).nextStartedActivity }.action)
        assertEquals(Intent.ACTION_CHOOSER, waitFor { shadowOf(main).nextStartedActivity }.action)
        tapDescribed(main, "Move")
        // The move screen gets the exact intent the main screen started for a result.
        val move = Robolectric.buildActivity(MoveActivityMVVM::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        openFolder(move, "Archive")
        move.findViewById<View>(R.id.btn_move_here).performClick()
        waitUntil { move.isFinishing }
        // Checked on the server only; no result is handed back to the main screen here.
        assertEquals(listOf("Invoice", "Lease"), serverDocuments(folder("Archive")).sorted())
    }

    @Test
    fun duplicateFromActionSheet() {
        val main = openMain("Lease")
        pickAction(main, "Duplicate")
        // A duplicate takes the source name with " (copy)" appended.
        waitUntil { texts(main.window.decorView).contains("Lease (copy)") }
        // Both the original and the copy stay in Documents.
        assertEquals(listOf("Lease", "Lease (copy)"), serverDocuments(documentsFolder()).sorted())
    }

    @Test
    fun createFolderFromDocumentsScreen() {
        val main = openMain("Lease")
        // The add button opens a sheet whose "Create folder" item starts the create-folder screen
        // for a result.
        views(main.window.decorView).first { it.id == R.id.fab_documents_add }.performClick()
        // Lets the sheet's dialog show before it is searched for.
        ShadowLooper.idleMainLooper()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Create folder")
        val started = shadowOf(main).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(CreateFolderActivity::class.java, started.intent).setup().get()
        screen.findViewById<EditText>(R.id.et_folder_name).setText("Contracts")
        screen.findViewById<View>(R.id.btn_create_folder).performClick()
        waitUntil { screen.isFinishing }
        // Hands the create screen's result back; the main screen lists the new folder only after
        // it gets the result.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        waitUntil { texts(main.window.decorView).contains("Contracts") }
        assertEquals(listOf("Contracts"), serverFolders(documentsFolder()))
    }

    @Test
    fun deleteFolderFromActionSheet() {
        val screen = startMain()
        val main = screen.get()
        waitUntil { texts(main.window.decorView).contains("Lease") } // the first start stored the folder tree
        // Created through the API behind the screen's back, so the screen only learns of it by
        // syncing.
        await(api().createFolder(CreateFolderRequest("Contracts", documentsFolder()))) // made elsewhere
        // Back stack depth before the restart; the wait on the next lines needs it to tell when
        // the later sync has ended.
        val shown = main.supportFragmentManager.backStackEntryCount
        screen.pause().stop().restart().start().resume() // a later start syncs, then shows the list again (100 ms on)
        // Each poll moves the main looper's clock 100 ms, so the list that shows after a delay
        // gets drawn.
        waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); texts(main.window.decorView).contains("Contracts") }
        waitUntil { main.supportFragmentManager.backStackEntryCount > shown } // its sync has ended: it stores nothing after the delete
        // Contracts is the only folder, so the first folder icon in the view tree opens its sheet.
        views(main.window.decorView).first { it.id == R.id.iv_folder_leading_icon }.performClick()
        ShadowLooper.idleMainLooper()
        // The first "Delete" is the sheet's item; the second confirms in the dialog it opens.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Delete")
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Delete")
        waitUntil { !texts(main.window.decorView).contains("Contracts") }
        // The Documents folder holds no subfolders afterwards.
        assertEquals(emptyList<String>(), serverFolders(documentsFolder()))
    }

    @Test
    fun folderOpensFromTheList() {
        // Contracts holds a subfolder "2027", so opening it has something to show.
        val contracts = await(api().createFolder(CreateFolderRequest("Contracts", documentsFolder()))).id
        await(api().createFolder(CreateFolderRequest("2027", contracts)))
        val main = openMain("Contracts")
        click(main.window.decorView, "Contracts")
        // "2027" shown without "Lease" means the folder's contents replaced the Documents list.
        waitUntil { texts(main.window.decorView).let { it.contains("2027") && !it.contains("Lease") } }
    }

    @Test
    fun moveDocumentIntoFolderFromActionSheet() {
        // documents go from the Documents folder to the archive or team folders (MoveRules)
        await(api().createFolder(CreateFolderRequest("Contracts", folder("Archive"))))
        val main = openMain("Lease")
        pickAction(main, "Move")
        val started = shadowOf(main).nextStartedActivityForResult
        val move = Robolectric.buildActivity(MoveActivityMVVM::class.java, started.intent).setup().get()
        openFolder(move, "Archive")
        openFolder(move, "Contracts") // the opened folder is the target
        move.findViewById<View>(R.id.btn_move_here).performClick()
        waitUntil { move.isFinishing }
        // Without this result the main screen would not drop the moved document from its list.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(move).resultIntent)
        waitUntil { !texts(main.window.decorView).contains("Lease") }
        // The two-argument folder looks Contracts up among Archive's children, since it is not a
        // top-level folder.
        assertEquals(listOf("Lease"), serverDocuments(folder("Contracts", folder("Archive"))))
    }

    @Test
    fun moveFolderFromActionSheet() {
        val screen = startMain()
        val main = screen.get()
        waitUntil { texts(main.window.decorView).contains("Lease") }
        await(api().createFolder(CreateFolderRequest("Contracts", documentsFolder())))
        // Restarting makes the screen sync and pick up the folder just made on the server.
        screen.pause().stop().restart().start().resume()
        waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); texts(main.window.decorView).contains("Contracts") }
        // Contracts is the only folder row, so the first leading icon belongs to it.
        views(main.window.decorView).first { it.id == R.id.iv_folder_leading_icon }.performClick()
        ShadowLooper.idleMainLooper()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Move")
        val started = shadowOf(main).nextStartedActivityForResult
        val move = Robolectric.buildActivity(MoveActivityMVVM::class.java, started.intent).setup().get()
        openFolder(move, "Archive")
        move.findViewById<View>(R.id.btn_move_here).performClick()
        waitUntil { move.isFinishing }
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(move).resultIntent)
        waitUntil { !texts(main.window.decorView).contains("Contracts") }
        // The folder now sits under Archive on the server.
        assertEquals(listOf("Contracts"), serverFolders(folder("Archive")))
    }

    @Test
    fun searchFromDocumentsToolbar() {
        // Second document, so the search can keep one name and drop the other.
        uploadPdf("Invoice.pdf")
        val main = openMain("Lease")
        // Looks for the toolbar whose menu has the search item, then runs that item as a tap
        // would.
        views(main.window.decorView).filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.action_search) != null }
            .menu.performIdentifierAction(R.id.action_search, 0)
        ShadowLooper.idleMainLooper()
        // The search screen is built from the intent the main screen recorded.
        val search = Robolectric.buildActivity(SearchActivity2::class.java, shadowOf(main).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.et_search_query).setText("inv")
        // "inv" matches Invoice but not Lease, so the list must narrow to Invoice alone.
        waitUntil { texts(search.window.decorView).let { it.contains("Invoice") && !it.contains("Lease") } }
    }

    /**
     * The signed-in API client, taken from the app's Koin graph.
     */
    private fun api() = app.get<ApiAuthInterface>()

    /**
     * Looks a top-level folder up by name among the getFolders results; first throws
     * NoSuchElementException if no folder has that name.
     */
    private fun folder(name: String) = await(api().getFolders(null, null, null, null, null, null, true))
        .folders.first { it.name == name }.id

    /**
     * Same lookup among the children of parentId, for folders nested below the top level.
     */
    private fun folder(name: String, parentId: String) =
        await(api().getFolder(parentId, null, null, null, null, null, null)).folders.first { it.name == name }.id

    /**
     * Names of the subfolders directly inside parentId.
     */
    private fun serverFolders(parentId: String) =
        await(api().getFolder(parentId, null, null, null, null, null, null)).folders.map { it.name }

    private fun documentsFolder() = folder("Documents")

    /**
     * Names of the documents directly inside folderId, as the server lists them.
     */
    private fun serverDocuments(folderId: String) =
        await(api().getFolder(folderId, null, null, null, null, null, null)).documents.map { it.documentName }
}
