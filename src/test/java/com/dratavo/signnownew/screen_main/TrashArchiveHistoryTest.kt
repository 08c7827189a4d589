package com.dratavo.signnownew.screen_main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dratavo.signnownew.app.SignNowApp
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.request.DeleteDocumentsRequest
import com.dratavo.signnownew.network.request.MoveDocumentsRequest
import com.dratavo.signnownew.screen_email_via_signnow.EmailViaSignnowActivity
import com.dratavo.signnownew.screen_email_via_signnow.newIntent
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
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
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApplianceServer
import java.io.File

/** Signed in, with one uploaded PDF ("Lease"): its trash bin, archive and e-mail jobs. */
@RunWith(RobolectricTestRunner::class)
class TrashArchiveHistoryTest {

    private lateinit var server: ApplianceServer
    private lateinit var leaseId: String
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
        leaseId = api().getFolder(folder("Documents"), null, null, null, null, null, null).blockingFirst().documents.first().id
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun trashBinListsDocumentDeletedOnServer() {
        api().deleteDocuments(listOf(DeleteDocumentsRequest(leaseId))).blockingFirst() // e.g. from another device
        val main = openMain()
        main.openRoute(MainScreenFragmentRoute.TrashBin(folder("Trash Bin"))) // as the drawer does
        waitFor { texts(main.window.decorView).contains("Lease") }
    }

    @Test
    fun emailCopyViaServer() {
        koin.get<SyncRepository>().sync().blockingFirst()
        val screen = Robolectric.buildActivity(EmailViaSignnowActivity::class.java, newIntent(RuntimeEnvironment.getApplication(), leaseId)).setup().get()
        waitFor { screen.findViewById<TextView>(R.id.tv_file_name).text.toString() == "Lease.pdf" }
        screen.addEmailToList("bob@example.com")
        shadowOf(screen).clickMenuItem(R.id.send_email)
        waitFor { screen.isFinishing }
        assertEquals("Lease.pdf", server.emailsTo("bob@example.com").single().subject)
    }

    @Test
    fun archiveListsDocumentMovedThere() {
        api().moveDocumentsToFolder(folder("Archive"), listOf(MoveDocumentsRequest(leaseId))).blockingFirst()
        val main = openMain()
        main.openRoute(MainScreenFragmentRoute.Archive(folder("Archive"))) // as the drawer does
        waitFor { texts(main.window.decorView).contains("Lease") }
    }

    private fun openMain(): MainActivityMVVM {
        val main = Robolectric.buildActivity(MainActivityMVVM::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return main
    }

    private fun api() = koin.get<ApiAuthInterface>()

    private fun folder(name: String) = api().getFolders(null, null, null, null, null, null, true).blockingFirst()
        .folders.first { it.name == name }.id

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
