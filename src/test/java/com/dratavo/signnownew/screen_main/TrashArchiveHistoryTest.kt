/*
 * Runs the trash bin and archive screens of the main activity under Robolectric against a stub
 * server, starting every test signed in with one uploaded PDF whose id is kept in leaseId. Each
 * test first puts documents where it needs them through the authenticated API: deleting sends them
 * to the trash, and moving sends them to the Archive folder. It then opens the matching route on a
 * newly started main activity and drives its action sheet, toolbar menu, selection bar and
 * confirmation dialogs. Results are read back by listing a folder's document names through the
 * same API, with the folder looked up by its display name on each call.
 */
package com.dratavo.signnownew.screen_main

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.dratavo.signnownew.app
import com.dratavo.signnownew.pickAction
import com.dratavo.signnownew.await
import com.dratavo.signnownew.click
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.request.DeleteDocumentsRequest
import com.dratavo.signnownew.network.request.MoveDocumentsRequest
import com.dratavo.signnownew.openFolder
import com.dratavo.signnownew.screen_move.mvvm.MoveActivityMVVM
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.pullToRefresh
import com.dratavo.signnownew.select
import com.dratavo.signnownew.shownDialog
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.tapDescribed
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.startMain
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.uploadPdf
import com.dratavo.signnownew.views
import com.dratavo.signnownew.waitUntil
import com.signnow.android.appliance.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApplianceServer

/** Signed in, with one uploaded PDF ("Lease"): its trash bin and archive jobs. */
@RunWith(RobolectricTestRunner::class)
class TrashArchiveHistoryTest {

    /**
     * Started fresh before each test and stopped after it; as a lateinit field, any use before
     * signIn() runs throws.
     */
    private lateinit var server: ApplianceServer
    /**
     * Id of the uploaded Lease.pdf, which tests wrap in move or delete requests to place the
     * document.
     */
    private lateinit var leaseId: String

    @Before
    fun signIn() {
        server = startServer()
        signIn(server)
        // Runs after signIn(server), so the upload is made in the signed-in session.
        leaseId = uploadPdf("Lease.pdf")
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun restoreFromTrashActionSheet() {
        val main = openTrash()
        pickAction(main, "Restore")
        // Restore in the sheet only asks for confirmation; the real Restore button sits in the
        // most recently shown dialog, so the click searches that dialog's decor view.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Restore")
        // Lease leaving the open trash list marks the restore as finished before the server
        // listing is read.
        waitUntil { !texts(main.window.decorView).contains("Lease") }
        // Lease is the only document uploaded in this test, so Documents must hold exactly that
        // one name.
        assertEquals(listOf("Lease"), documents("Documents"))
    }

    @Test
    fun deleteForeverFromTrashActionSheet() {
        val main = openTrash()
        pickAction(main, "Delete permanently")
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Delete")
        waitUntil { !texts(main.window.decorView).contains("Lease") }
        assertEquals(emptyList<String>(), documents("Trash Bin"))
    }

    @Test
    fun emptyTrashFromToolbar() {
        val main = openTrash()
        // The empty-trash item is found by its menu id on whichever Toolbar carries it;
        // performIdentifierAction fires it the same way a tap would.
        views(main.window.decorView).filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.action_empty_trash) != null }
            .menu.performIdentifierAction(R.id.action_empty_trash, 0)
        // Lets the main looper run so the confirmation dialog is showing before getLatestDialog()
        // is read.
        ShadowLooper.idleMainLooper()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Empty")
        waitUntil { !texts(main.window.decorView).contains("Lease") }
        assertEquals(emptyList<String>(), documents("Trash Bin"))
    }

    @Test
    fun archiveListsDocumentMovedThere() {
        // Moves Lease to Archive on the server before the activity starts, so the archive list can
        // only show it by fetching it.
        await(api().moveDocumentsToFolder(folder("Archive"), listOf(MoveDocumentsRequest(leaseId))))
        val main = startMain().get()
        main.openRoute(MainScreenFragmentRoute.Archive(folder("Archive"))) // as the drawer does
        // Lease appearing in the archive list is the test's only check.
        waitUntil { texts(main.window.decorView).contains("Lease") }
    }

    /** In the trash, the selection bar's Restore puts two back in Documents, its Delete permanently removes two more. */
    @Test
    fun selectionBarRestoresAndDeletesPermanentlyFromTrash() {
        // Uploads three more PDFs and turns each id into a delete request. Together with Lease,
        // four documents end up in the trash: two to restore and two to delete permanently.
        val more = listOf("Invoice", "Memo", "Offer").map { DeleteDocumentsRequest(uploadPdf("$it.pdf")) }
        await(api().deleteDocuments(more))
        val main = openTrash()
        // Kept so each bulk action can be checked to hide the selection bar once it is done.
        val bar = main.findViewById<View>(R.id.persistent_menu)
        select(main, "Lease", "Invoice")
        tapDescribed(main, "Restore")
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Restore")
        // Waits for the row to go and the bar to hide, so the second selection starts from an
        // empty selection.
        waitUntil { !texts(main.window.decorView).contains("Lease") && !bar.isShown }
        // Sorted because the listing order is not under test, so Lease, Invoice and Invoice, Lease
        // both pass.
        assertEquals(listOf("Invoice", "Lease"), documents("Documents").sorted())
        select(main, "Memo", "Offer")
        tapDescribed(main, "Delete permanently")
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Delete")
        waitUntil { !texts(main.window.decorView).contains("Memo") && !bar.isShown }
        // Memo and Offer were the last two left in the trash, so it ends empty.
        assertEquals(emptyList<String>(), documents("Trash Bin"))
    }

    /** A document ticked before a pull to refresh stays ticked: the bar counts it with the next one, Unarchive moves both. */
    @Test
    fun selectionBarUnarchivesBoth() {
        val archive = folder("Archive")
        // Invoice is uploaded inline and moved with Lease in a single request, so both start in
        // Archive.
        await(api().moveDocumentsToFolder(archive, listOf(MoveDocumentsRequest(leaseId), MoveDocumentsRequest(uploadPdf("Invoice.pdf")))))
        val main = startMain().get()
        main.openRoute(MainScreenFragmentRoute.Archive(archive))
        select(main, "Lease")
        // The refresh between the two taps is what checks that the first tick survives a reload.
        pullToRefresh(main)
        click(main.window.decorView, "Invoice")
        // "2 items selected" only appears if Lease stayed selected through the refresh.
        waitUntil { "2 items selected" in texts(main.window.decorView) }
        tapDescribed(main, "Unarchive")
        // Unarchive acts at once, with no confirmation dialog, unlike restore and delete.
        waitUntil { texts(main.window.decorView).none { it == "Lease" || it == "Invoice" } }
        assertEquals(listOf("Invoice", "Lease"), documents("Documents").sorted())
    }

    /** In Archive, the selection bar's Move opens the move screen for both and Archive drops them; its Delete trashes both after the file question. */
    @Test
    fun selectionBarMovesAndDeletesInArchive() {
        val archive = folder("Archive")
        // Four documents: Lease and Invoice for Move, Memo and Offer for Delete.
        val ids = listOf(leaseId, uploadPdf("Invoice.pdf"), uploadPdf("Memo.pdf"), uploadPdf("Offer.pdf"))
        await(api().moveDocumentsToFolder(archive, ids.map { MoveDocumentsRequest(it) }))
        val main = startMain().get()
        main.openRoute(MainScreenFragmentRoute.Archive(archive))
        select(main, "Lease", "Invoice")
        tapDescribed(main, "Move")
        // Robolectric only records the start, so the intent the main activity sent for a result is
        // taken and used to build the move screen by hand.
        val started = shadowOf(main).nextStartedActivityForResult.intent
        val move = Robolectric.buildActivity(MoveActivityMVVM::class.java, started).setup().get()
        openFolder(move, "Documents")
        move.findViewById<View>(R.id.btn_move_here).performClick()
        // The move screen finishing is the signal that the move is complete before Documents is
        // listed.
        waitUntil { move.isFinishing }
        assertEquals(listOf("Invoice", "Lease"), documents("Documents").sorted())
        // Hands the move screen's result back to the main activity as the system would; the next
        // wait expects the archive list to drop the moved rows after it.
        shadowOf(main).receiveResult(started, shadowOf(move).resultCode, shadowOf(move).resultIntent)
        waitUntil { texts(main.window.decorView).none { it == "Lease" || it == "Invoice" } }
        select(main, "Memo", "Offer")
        tapDescribed(main, "Delete")
        click(shownDialog(), "Delete")
        // Deleting from Archive sends the documents to the trash, so both names show up there
        // rather than disappearing.
        waitUntil { listOf("Memo", "Offer") == documents("Trash Bin").sorted() }
    }

    /** Lease deleted (e.g. from another device), then the trash bin opened as the drawer does. */
    private fun openTrash(): MainActivityMVVM {
        // The API delete is what puts Lease in the trash before the screen opens, so the screen
        // has to load it from the server.
        await(api().deleteDocuments(listOf(DeleteDocumentsRequest(leaseId))))
        val main = startMain().get()
        // Opens the route directly with the trash folder's id, the same route the drawer opens.
        main.openRoute(MainScreenFragmentRoute.TrashBin(folder("Trash Bin")))
        // Returns only once the Lease row is shown, so callers can act on it right away.
        waitUntil { texts(main.window.decorView).contains("Lease") }
        return main
    }

    /**
     * The authenticated API client taken from the application's Koin container.
     */
    private fun api() = app.get<ApiAuthInterface>()

    /**
     * Fetches the whole folder list on every call and takes the first folder whose name matches
     * exactly; first() throws if no folder has that name.
     */
    private fun folder(name: String) = await(api().getFolders(null, null, null, null, null, null, true))
        .folders.first { it.name == name }.id

    /**
     * Looks the folder up by name, then returns its documents' names in the order the server lists
     * them.
     */
    private fun documents(folder: String) =
        await(api().getFolder(folder(folder), null, null, null, null, null, null)).documents.map { it.documentName }
}
