/*
 * Drives SplashActivity under Robolectric against a stub server made for each test instance and
 * stopped after the test. It covers two entries: a PDF shared through an ACTION_SEND intent whose
 * content URI is backed by the shadow content resolver, and a verification link opened through
 * ACTION_VIEW. Robolectric only records the activities the app starts, so each test drains that
 * record with startedUntil and builds the activity it finds itself, letting that screen's startup
 * launch the next one. Server state and sign-in must be set up before the splash is built, and
 * acceptTerms is called only after the splash has been set up.
 */
package com.dratavo.signnownew.screen_splash

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.ActivityInfo
import com.dratavo.signnownew.app.ab_tests.SessionManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import com.dratavo.signnownew.PDF
import com.dratavo.signnownew.acceptTerms
import com.dratavo.signnownew.app
import com.dratavo.signnownew.await
import com.dratavo.signnownew.click
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.onboarding.OnBoardingActivity
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.screen_editor.params.EditorParams
import com.dratavo.signnownew.screen_file_picker.saveNewDocument
import com.dratavo.signnownew.screen_login.welcome.WelcomeActivityUpdated
import com.dratavo.signnownew.screen_main.MainActivity
import com.dratavo.signnownew.screen_main.MainScreenIntents
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startMain
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.waitUntil
import com.signnow.android.appliance.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The launcher's SplashActivity opened with a shared PDF (signed out and signed in, both main
 * screens taking it), and with the e-mail verification link, whose new account goes through the
 * onboarding.
 */
@RunWith(RobolectricTestRunner::class)
class SharedFileAndOnboardingTest {

    /**
     * JUnit makes a new instance for every test method, so each test gets its own server.
     */
    private val server = startServer()

    @After
    fun stop() {
        server.stop()
    }

    /**
     * generateSequence keeps calling nextStartedActivity until it returns null, and firstOrNull
     * stops at the first intent for the named class. Every intent read before the match is
     * consumed, so later calls cannot see it. If the record runs out without a match, the lookup
     * yields null and is handed back to waitFor.
     */
    private fun startedUntil(name: String): Intent =
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name } }

    /** Another app shares a PDF with the app; the user grants the storage permission it asks for. */
    private fun sharePdf() {
        // The URI only serves as a key for the shadow resolver's registered stream, so no content
        // provider has to exist for it.
        val uri = Uri.parse("content://com.example.files/shared/contract.pdf")
        shadowOf(app.contentResolver).registerInputStream(uri, PDF.byteInputStream())
        // setup() runs create, start and resume, and the splash is expected to request the storage
        // permission during them.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)).setup().get()
        val request = shadowOf(splash).lastRequestedPermission
        // single() also fails the test if the splash asked for more than one permission.
        assertEquals(READ_EXTERNAL_STORAGE, request.requestedPermissions.single())
        // The permission is granted in the shadow first, so that checks made inside the callback
        // see it as held. Robolectric does not call the callback itself, so the test delivers the
        // result by hand with the recorded request code.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE)
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
    }

    @Test
    fun signedOutSharedPdfGoesOnToWelcome() {
        sharePdf()
        startedUntil(WelcomeActivityUpdated::class.java.name)
    }

    @Test
    fun sharedPdfOpensInTheEditorFromTheMainScreenOfALaterStart() {
        signIn(server)
        SessionManager.endSession() // as on a later start of the app, which has no A/B session yet
        sharePdf()
        acceptTerms()
        // Building the started intent into a real activity runs the main screen's own startup,
        // which is what launches the editor.
        Robolectric.buildActivity(MainActivityMVVM::class.java, startedUntil(MainActivityMVVM::class.java.name)).setup()
        val editor = startedUntil(EditorActivity::class.java.name)
        // The editor's params must point at a file on disk whose text equals the shared PDF,
        // showing that the shared stream was copied into a local file.
        assertEquals(PDF, File(editor.getParcelableExtra<EditorParams>("fvnsvkmls")!!.documentPath!!).readText())
    }

    /** Shared while the main screen of a later start is open: the manifest's launch mode hands it to that screen, which opens it and lists it once saved. */
    @Test
    fun pdfSharedWhileTheMainScreenIsOpenOpensThereAndIsListedOnceSaved() {
        signIn(server)
        SessionManager.endSession()
        val screen = startMain()
        val main = screen.pause().stop().get() // the other app comes to the front
        sharePdf()
        val intent = startedUntil(MainActivityMVVM::class.java.name)
        // Checks the launch mode the manifest declares for the started screen, which is what sends
        // the share to the screen that is already open.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(intent.component!!, 0).launchMode)
        // Robolectric does not deliver the intent to the stopped screen, so the test hands it over
        // with newIntent and then brings that screen back to the front.
        screen.newIntent(intent).restart().start().resume()
        saveNewDocument(main)
        waitUntil { "contract" in texts(main.window.decorView) }
    }

    @Test
    fun sharedPdfSavedFromTheMainScreenOfASignInReachesTheServer() {
        signIn(server)
        sharePdf()
        acceptTerms()
        val main = Robolectric.buildActivity(MainActivity::class.java, startedUntil(MainActivity::class.java.name)).setup().get()
        // The value saveNewDocument returns is used to read the stored document back from the stub
        // server, and it must match the shared PDF byte for byte.
        assertEquals(PDF, server.documentBytes(saveNewDocument(main)).decodeToString())
    }

    @Test
    fun verificationLinkSignsTheNewAccountInThroughTheOnboarding() {
        val api = app.get<ApiHelper>()
        // flatMap sends the verification mail only after registration succeeds, and await blocks
        // until both calls are done.
        await(api.registerUser("new@example.com", "secret1").flatMap { api.sendVerificationEmail("new@example.com") }.toObservable())
        // single() requires exactly one mail to that address, and its body must start with the
        // token prefix.
        val token = server.emailsTo("new@example.com").single().body.removePrefix("verification_token=")
        // The address is percent-encoded in the query string, and the link points at the stub
        // server's own base URL.
        val link = Uri.parse(server.baseUrl() + "html/m/verify?email=new%40example.com&verification_token=$token")
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        acceptTerms()

        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, startedUntil(OnBoardingActivity::class.java.name)).setup().get()
        assertTrue("Create and edit" in texts(onboarding.window.decorView)) // its first page
        // Two Next clicks followed by Got it walk through a three-page onboarding.
        repeat(2) { click(onboarding.window.decorView, onboarding.getString(R.string.onboarding_next)) }
        click(onboarding.window.decorView, onboarding.getString(R.string.onboarding_got_it))
        // The expected class is read from MainScreenIntents rather than hard-coded, because
        // MainActivity and MainActivityMVVM are both possible main screens.
        startedUntil(MainScreenIntents.createIntent(app).component!!.className) // the main screen
    }
}
