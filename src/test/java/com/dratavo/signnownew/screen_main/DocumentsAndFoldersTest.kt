package com.dratavo.signnownew.screen_main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dratavo.signnownew.app.SignNowApp
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.utils.attachment.LoginManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApplianceServer
import java.io.File

/** Signed in, with one uploaded PDF: the main screen lists it and the document and folder jobs run against the server. */
@RunWith(RobolectricTestRunner::class)
class DocumentsAndFoldersTest {

    private lateinit var server: ApplianceServer
    private val koin get() = (RuntimeEnvironment.getApplication() as SignNowApp).getKoin()

    @Before
    fun signIn() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        // the client credentials the app's native config answers (environment, else these properties)
        val id = System.getenv("APPLIANCE_CLIENT_ID") ?: "appliance-client".also { System.setProperty("APPLIANCE_CLIENT_ID", it) }
        val secret = System.getenv("APPLIANCE_CLIENT_SECRET") ?: "appliance-secret".also { System.setProperty("APPLIANCE_CLIENT_SECRET", it) }
        server = ApplianceServer(id, secret).start(0)
        DefaultSharedPreferences().setBaseUrl(server.baseUrl())
        server.addUser("ann@example.com", "Secret123!")
        val api = koin.get<ApiHelper>()
        api.loginWithPassword("ann@example.com", "Secret123!").flatMap { LoginManager().login(it) }.blockingFirst()
        val pdf = File(RuntimeEnvironment.getApplication().cacheDir, "Lease.pdf")
        pdf.writeText("%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF\n")
        api.uploadDocumentFile(pdf).blockingFirst()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun mainScreenListsServerDocuments() {
        val main = Robolectric.buildActivity(MainActivityMVVM::class.java).setup().get()
        waitFor { println("TEXTS " + texts(main.window.decorView)+" "+main.supportFragmentManager.fragments); texts(main.window.decorView).contains("Lease") }
        println("TEXTS " + texts(main.window.decorView)+" "+main.supportFragmentManager.fragments)
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(500)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
