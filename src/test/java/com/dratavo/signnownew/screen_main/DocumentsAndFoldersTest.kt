package com.dratavo.signnownew.screen_main

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dratavo.signnownew.app.SignNowApp
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.request.CreateFolderRequest
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.screen_create_folder.CreateFolderActivity
import com.dratavo.signnownew.screen_create_folder.CreateFolderIntents
import com.dratavo.signnownew.screen_move.mvvm.MoveActivityMVVM
import com.dratavo.signnownew.screen_serach_documents.v2.SearchActivity2
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.utils.attachment.LoginManager
import com.signnow.android.appliance.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApplianceServer
import java.io.File

/**
 * Signed in, with one uploaded PDF ("Lease"): the main screen lists it, and the document and
 * folder jobs run through their screens against the server.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsAndFoldersTest {

    private lateinit var server: ApplianceServer
    private val koin get() = (RuntimeEnvironment.getApplication() as SignNowApp).getKoin()

    @Before
    fun signIn() {
        server = ApplianceServer(System.getenv("APPLIANCE_CLIENT_ID"), System.getenv("APPLIANCE_CLIENT_SECRET")).start(0)
        DefaultSharedPreferences().setBaseUrl(server.baseUrl())
        server.addUser("ann@example.com", "Secret123!")
        val api = koin.get<ApiHelper>()
        api.loginWithPassword("ann@example.com", "Secret123!").flatMap { LoginManager().login(it) }.blockingFirst()
        val pdf = File(RuntimeEnvironment.getApplication().cacheDir, "Lease.pdf")
        pdf.writeText("%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF\n")
        api.uploadDocumentFile(pdf).blockingFirst()
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun mainScreenListsServerDocuments() {
        openMain()
    }

    @Test
    fun renameFromActionSheet() {
        val main = openMain()
        pickAction(main, "Rename")
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        views(dialog).filterIsInstance<EditText>().first().setText("Lease 2027")
        click(dialog, "Save")
        waitFor { texts(main.window.decorView).contains("Lease 2027") }
        assertEquals(listOf("Lease 2027"), serverDocuments(documentsFolder()))
    }

    @Test
    fun deleteFromActionSheetMovesToTrash() {
        val main = openMain()
        pickAction(main, "Delete")
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Delete")
        waitFor { !texts(main.window.decorView).contains("Lease") }
        assertEquals(listOf("Lease"), serverDocuments(folder("Trash Bin")))
    }

    @Test
    fun duplicateFromActionSheet() {
        val main = openMain()
        pickAction(main, "Duplicate")
        waitFor { texts(main.window.decorView).contains("Lease (copy)") }
        assertEquals(listOf("Lease", "Lease (copy)"), serverDocuments(documentsFolder()).sorted())
    }

    @Test
    fun createFolderInArchive() {
        val intent = CreateFolderIntents.createIntent(RuntimeEnvironment.getApplication(), folder("Archive"))
        val screen = Robolectric.buildActivity(CreateFolderActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.et_folder_name).setText("Contracts")
        screen.findViewById<View>(R.id.btn_create_folder).performClick()
        waitFor { screen.isFinishing }
        assertEquals(listOf("Contracts"), serverFolders(folder("Archive")))
    }

    @Test
    fun moveDocumentIntoFolderFromActionSheet() {
        // documents go from the Documents folder to the archive or team folders (MoveRules)
        api().createFolder(CreateFolderRequest("Contracts", folder("Archive"))).blockingFirst()
        val main = openMain()
        pickAction(main, "Move")
        val move = Robolectric.buildActivity(MoveActivityMVVM::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { texts(move.window.decorView).contains("Archive") }
        click(move.window.decorView, "Archive")
        waitFor { texts(move.window.decorView).contains("Contracts") }
        click(move.window.decorView, "Contracts")
        waitFor { move.title == "Contracts" } // the opened folder is the target
        move.findViewById<View>(R.id.btn_move_here).performClick()
        waitFor { move.isFinishing }
        assertEquals(listOf("Lease"), serverDocuments(folder("Contracts", folder("Archive"))))
    }

    @Test
    fun searchFromDocumentsToolbar() {
        val invoice = File(RuntimeEnvironment.getApplication().cacheDir, "Invoice.pdf")
        invoice.writeText("%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF\n")
        koin.get<ApiHelper>().uploadDocumentFile(invoice).blockingFirst()
        val main = openMain()
        views(main.window.decorView).filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.action_search) != null }
            .menu.performIdentifierAction(R.id.action_search, 0)
        ShadowLooper.idleMainLooper()
        val search = Robolectric.buildActivity(SearchActivity2::class.java, shadowOf(main).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.et_search_query).setText("inv")
        waitFor { texts(search.window.decorView).let { it.contains("Invoice") && !it.contains("Lease") } }
    }

    private fun openMain(): MainActivityMVVM {
        val main = Robolectric.buildActivity(MainActivityMVVM::class.java).setup().get()
        waitFor { texts(main.window.decorView).contains("Lease") }
        return main
    }

    /** Opens the action sheet of the listed document and picks [action] in it. */
    private fun pickAction(main: MainActivityMVVM, action: String) {
        views(main.window.decorView).first { it.id == R.id.document_more }.performClick()
        ShadowLooper.idleMainLooper()
        click(ShadowDialog.getLatestDialog().window!!.decorView, action)
        ShadowLooper.idleMainLooper()
    }

    private fun api() = koin.get<ApiAuthInterface>()

    private fun folder(name: String) = api().getFolders(null, null, null, null, null, null, true).blockingFirst()
        .folders.first { it.name == name }.id

    private fun folder(name: String, parentId: String) = api().getFolder(parentId, null, null, null, null, null, null)
        .blockingFirst().folders.first { it.name == name }.id

    private fun serverFolders(parentId: String) =
        api().getFolder(parentId, null, null, null, null, null, null).blockingFirst().folders.map { it.name }

    private fun documentsFolder() = folder("Documents")

    private fun serverDocuments(folderId: String) =
        api().getFolder(folderId, null, null, null, null, null, null).blockingFirst().documents.map { it.documentName }

    /** Clicks the clickable view that holds the text [text]. */
    private fun click(root: View, text: String) {
        views(root).filter { it is TextView && it.text.toString() == text }
            .firstNotNullOf { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } }
            .performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun views(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }
}
