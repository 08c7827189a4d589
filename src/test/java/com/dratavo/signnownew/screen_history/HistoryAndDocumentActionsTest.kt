/*
 * Checks what the main screen's action sheet does with one uploaded document: history, export,
 * e-mail, download, print and the absence of a cloud export, plus building a folder from it. Each
 * test gets its own server; @Before signs in and uploads Lease.pdf, so every test starts with that
 * document on the server. The screens the sheet starts are built by Robolectric from the intents
 * the main screen recorded, then driven by clicks. Results are read back from the server, the
 * content resolver, external storage or the print manager shadow.
 */
package com.dratavo.signnownew.screen_history

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app
import com.dratavo.signnownew.pickAction
import com.dratavo.signnownew.openMain
import com.dratavo.signnownew.PDF
import com.dratavo.signnownew.click
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.screen_create_folder.CreateFolderActivity
import com.dratavo.signnownew.screen_create_folder.CreateFolderIntents
import com.dratavo.signnownew.screen_email_via_signnow.EmailViaSignnowActivity
import com.dratavo.signnownew.screen_file_picker.FilePickerActivity
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.screen_options.mvvm.SettingsActivityMVVM
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsActivity
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.tapActionItem
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.uploadPdf
import com.dratavo.signnownew.views
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.waitUntil
import com.signnow.android.appliance.R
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Signed in, with one uploaded PDF ("Lease"): its history and the file jobs of its action sheet in
 * the main screen, and a new folder made with it picked in the select-documents screen.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryAndDocumentActionsTest {

    private val server = startServer()

    @Before
    fun upload() {
        signIn(server)
        uploadPdf("Lease.pdf")
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun historyFromActionSheet() {
        val main = openMain("Lease")
        pickAction(main, "History")
        val history = Robolectric.buildActivity(HistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Upload is the event the server recorded for the document added in @Before.
        waitUntil { texts(history.findViewById<RecyclerView>(R.id.history_list)).contains("Document Upload") }
    }

    @Test
    fun shareFromActionSheet() {
        val main = openMain("Lease")
        pickAction(main, "Export")
        val chooser = waitFor { shadowOf(main).nextStartedActivity }
        // The chooser wraps the share intent, whose EXTRA_STREAM list must hold exactly one URI or
        // single() throws.
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        // The file is served through the app's own content provider, under its package name.
        assertEquals("com.signnow.android.appliance", uri.authority)
        assertEquals(PDF, app.contentResolver.openInputStream(uri)!!.readBytes().decodeToString())
    }

    /** Email follows the "Email via the server" setting: off, the device's chooser; on, the server's e-mail screen, which sends the document. */
    @Test
    fun emailFollowsTheEmailViaServerSetting() {
        val main = openMain("Lease")
        pickAction(main, "Email")
        // At the default setting, e-mail goes through the device's chooser.
        assertEquals(Intent.ACTION_CHOOSER, waitFor { shadowOf(main).nextStartedActivity }.action)
        // A separate settings activity flips the switch; the main screen picks up the stored value
        // on the next pick.
        Robolectric.buildActivity(SettingsActivityMVVM::class.java).setup().get().findViewById<View>(R.id.sn_setting_email_via_signnow).performClick()
        pickAction(main, "Email")
        val email = Robolectric.buildActivity(EmailViaSignnowActivity::class.java, waitFor { shadowOf(main).nextStartedActivity }).setup().get()
        email.addEmailToList("bob@example.com")
        tapActionItem(email, "Send")
        waitUntil { email.isFinishing }
        // The server's mail to the address carries the document's file name as its subject.
        assertEquals(listOf("Lease.pdf"), server.emailsTo("bob@example.com").map { it.subject })
    }

    @Test
    fun downloadFromActionSheetToDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = openMain("Lease")
        pickAction(main, "Download")
        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, waitFor { shadowOf(main).nextStartedActivity }).setup().get()
        picker.findViewById<View>(R.id.save_here_button).performClick()
        // Runs queued main-thread work so the confirm dialog is showing before its Save is
        // clicked.
        ShadowLooper.idleMainLooper()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Save")
        waitUntil { picker.isFinishing }
        // Expects the picker's starting folder to be the external storage root, where the file
        // keeps its name.
        assertEquals(PDF, File(Environment.getExternalStorageDirectory(), "Lease.pdf").readText())
    }

    @Test
    fun noCloudExportInThisBuild() {
        // the appliance build leaves out cloudsModule, whose managers every cloud screen needs
        val main = openMain("Lease")
        views(main.window.decorView).first { it.id == R.id.document_more }.performClick()
        // Waits for a dialog that lists "Print", so the check runs on the action sheet.
        val sheet = waitFor { texts(ShadowDialog.getLatestDialog().window!!.decorView).takeIf { "Print" in it } }
        assertTrue("Export to cloud" !in sheet)
    }

    @Test
    @Config(shadows = [Prints::class])
    fun printFromActionSheet() {
        val main = openMain("Lease")
        pickAction(main, "Print")
        // Polls until the app has handed a job to the print manager.
        val (name, adapter) = waitFor { Prints.jobs.firstOrNull() }
        assertEquals("Appliance Document Lease", name)
        val out = File(app.cacheDir, "printed.pdf")
        // Plays the print framework by asking the adapter to write all pages into a file; the
        // callback ignores the outcome.
        adapter.onWrite(arrayOf(PageRange.ALL_PAGES), ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE),
            CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {})
        assertEquals(PDF, out.readText())
    }

    /** Keeps the jobs given to the print manager. */
    @Implements(PrintManager::class)
    class Prints {
        @Implementation
        fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? = null.also { jobs += name to adapter }

        companion object {
            /**
             * Kept in the companion because Android, not the test, creates the PrintManager
             * instance the shadow stands behind.
             */
            val jobs = mutableListOf<Pair<String, PrintDocumentAdapter>>()
        }
    }

    @Test
    fun createFolderWithSelectedDocument() {
        openMain("Lease")
        // The new folder is to be made inside the Documents folder.
        val create = Robolectric.buildActivity(CreateFolderActivity::class.java, CreateFolderIntents.createIntent(app, FolderTypeResolver.getDocumentsFolderId())).setup().get()
        // The list's first child starts the select-documents screen for a result.
        create.findViewById<RecyclerView>(R.id.rv_move_documents).getChildAt(0).performClick()
        val request = shadowOf(create).nextStartedActivityForResult
        val select = Robolectric.buildActivity(SelectDocumentsActivity::class.java, request.intent).setup().get()
        // The select screen shows folders first; the test enters Documents, then ticks Lease.
        waitUntil { texts(select.window.decorView).contains("Documents") }
        click(select.window.decorView, "Documents")
        waitUntil { texts(select.window.decorView).contains("Lease") }
        click(select.window.decorView, "Lease")
        select.findViewById<View>(R.id.btn_select_documents_done).performClick()
        // Hands back the select screen's own result code and data.
        shadowOf(create).receiveResult(request.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        // The picked document adds a second child to the list.
        waitUntil { create.findViewById<RecyclerView>(R.id.rv_move_documents).childCount == 2 }
        create.findViewById<EditText>(R.id.et_folder_name).setText("Contracts")
        create.findViewById<View>(R.id.btn_create_folder).performClick()
        waitUntil { create.isFinishing }
        // Lists the Documents folder on the server; the six nulls give no value for the other
        // parameters.
        val documents = api.getFolder(FolderTypeResolver.getDocumentsFolderId(), null, null, null, null, null, null).blockingFirst()
        // single() fails unless exactly one folder is named Contracts.
        val contracts = documents.folders.single { it.name == "Contracts" }.id
        assertEquals(listOf("Lease"), api.getFolder(contracts, null, null, null, null, null, null).blockingFirst().documents.map { it.documentName })
    }

    /**
     * The app's ApiAuthInterface from Koin, looked up on each read.
     */
    private val api get() = app.get<ApiAuthInterface>()

}
