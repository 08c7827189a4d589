/*
 * Drives account screens end to end in Robolectric against an ApplianceServer that is started
 * before each test and stopped after it, so every test begins with a fresh server. Each test
 * clicks real views and catches the activity the app launches with startedUntil, then builds that
 * activity from the captured intent. It then checks what the server recorded, such as sent
 * e-mails, or what Koin holds: LoginManager, UserLocalStorage or the folder table. Sign-in, the
 * main screen and the waiting come from the package-level signIn, startMain, waitFor and
 * waitUntil.
 */
package com.dratavo.signnownew.screen_login

import com.dratavo.signnownew.EMAIL
import com.dratavo.signnownew.PASSWORD
import com.dratavo.signnownew.app
import com.dratavo.signnownew.prefs.UserSettingsPreferences
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.startMain
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.waitUntil
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.dratavo.signnownew.app.AppDatabase
import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.network.response.AccessToken
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.screen_splash.SplashActivity
import com.dratavo.signnownew.utils.attachment.LoginManager
import com.dratavo.signnownew.screen_login.forgot_password.ForgotPasswordActivity
import com.dratavo.signnownew.screen_login.login.SignInActivity
import com.dratavo.signnownew.screen_login.sign_up.SignUpActivity
import com.dratavo.signnownew.screen_login.welcome.WelcomeActivityUpdated
import com.signnow.android.appliance.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.ApplianceServer

/** Sign-up, forgot password and log-out, from the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountAccessTest {

    private lateinit var server: ApplianceServer

    @Before
    fun start() {
        server = startServer()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * Pulls started intents off the application's queue until one names the wanted class.
     * generateSequence ends when nextStartedActivity returns null, so with no match the lookup
     * yields null and waitFor is handed that result. Intents for other activities started before
     * the match are consumed and not seen again.
     */
    private fun startedUntil(name: String): Intent =
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name } }

    /** Welcome's "Sign up" opens SignUpActivity. */
    private fun openSignUp(): SignUpActivity {
        val welcome = Robolectric.buildActivity(WelcomeActivityUpdated::class.java).setup().get()
        welcome.findViewById<View>(R.id.btn_onboarding_sign_up).performClick()
        // The sign-up screen is built with the intent the welcome screen launched, so it receives
        // whatever that intent carries.
        return Robolectric.buildActivity(SignUpActivity::class.java, startedUntil(SignUpActivity::class.java.name)).setup().get()
    }

    @Test
    fun signUpRegistersAndTheEmailLinkVerifiesAndSignsIn() {
        val screen = openSignUp()
        screen.findViewById<EditText>(R.id.et_sign_up_email).setText("new@example.com")
        screen.findViewById<EditText>(R.id.et_sign_up_password).setText("secret1")
        screen.findViewById<View>(R.id.btn_sign_up).performClick()
        // Reaching SignInActivity is the sign that registration finished, and the e-mail is read
        // only after it.
        startedUntil(SignInActivity::class.java.name)

        // the link of the verification e-mail opens the app
        val token = server.emailsTo("new@example.com").single().body.removePrefix("verification_token=")
        // The @ of the address is written as %40 because it sits in a query parameter.
        val link = Uri.parse(server.baseUrl() + "html/m/verify?email=new%40example.com&verification_token=$token")
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        // Splash handles the link asynchronously, so the test polls until LoginManager reports a
        // session before reading the stored user.
        waitUntil { app.getKoin().get<LoginManager>().isLoggedIn() }
        assertEquals("new@example.com", app.getKoin().get<UserLocalStorage>().getUserLocal()?.primaryEmail)
    }

    @Test
    fun signUpWithoutEmailShowsErrorAndSendsNothing() {
        val screen = openSignUp()
        screen.findViewById<EditText>(R.id.et_sign_up_password).setText("secret1")
        screen.findViewById<View>(R.id.btn_sign_up).performClick()
        // Runs posted main-thread work so the toast is shown before it is read.
        ShadowLooper.idleMainLooper()

        assertEquals(app.getString(R.string.start_sign_in_fields_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(server.emails().isEmpty())
    }

    @Test
    fun forgotPasswordFromSignInSendsResetEmail() {
        server.addUser(EMAIL, PASSWORD)
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<EditText>(R.id.et_sign_in_email).setText(EMAIL)
        signIn.findViewById<View>(R.id.tv_sign_in_forgot_password).performClick()
        val intent = startedUntil(ForgotPasswordActivity::class.java.name)
        val screen = Robolectric.buildActivity(ForgotPasswordActivity::class.java, intent).setup().get()
        // an e-mail the server does not know is answered with a message
        val email = screen.findViewById<EditText>(R.id.et_forgot_password_email).apply { setText("nobody@example.com") }
        screen.findViewById<View>(R.id.btn_forgot_password).performClick()
        // The second click below needs the screen still open after this failure.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.sorry_something_went_wrong) }
        email.setText(EMAIL)
        screen.findViewById<View>(R.id.btn_forgot_password).performClick()

        // Success finishes the forgot-password screen, and the toast and reset e-mail are checked
        // after that.
        waitUntil { screen.isFinishing }
        assertEquals(app.getString(R.string.start_forgot_password_sent), ShadowToast.getTextOfLatestToast())
        assertTrue(server.emailsTo(EMAIL).single().body.startsWith("reset_token="))
    }

    @Test
    fun userLogsOutFromTheDrawer() {
        val userId = signIn(server)
        val main = startMain().get()
        val folders = app.getKoin().get<AppDatabase>().getFoldersDao()
        // Folders must be stored first; otherwise a count of zero after logout would not show that
        // anything was deleted.
        waitUntil { folders.countFolders(userId) > 0 }
        app.getKoin().get<UserSettingsPreferences>().isClearDataOnLogoutEnabled = true // Settings -> Security: clear data on logout

        main.findViewById<View>(R.id.tv_drawer_logout).performClick()
        startedUntil(SplashActivity::class.java.name)
        assertFalse(app.getKoin().get<LoginManager>().isLoggedIn())
        assertEquals(0, folders.countFolders(userId))
    }

    @Test
    fun sessionTheServerRejectsLogsOutToSignIn() {
        signIn(server)
        // a session the server no longer knows (its tokens are neither valid nor refreshable)
        app.getKoin().get<TokenStorage>().putToken(AccessToken("stale", "bearer", 0, "stale", "*"))
        // Starting main with tokens the server refuses makes the app send the user to the welcome
        // screen with a LOGOUT intent.
        Robolectric.buildActivity(MainActivityMVVM::class.java).setup()

        val logout = startedUntil(WelcomeActivityUpdated::class.java.name)
        assertEquals("LOGOUT", logout.action)
        // Delivering that intent to the welcome screen goes on to SignInActivity. The session is
        // cleared asynchronously, so the test polls for it.
        Robolectric.buildActivity(WelcomeActivityUpdated::class.java, logout).setup()
        startedUntil(SignInActivity::class.java.name)
        waitUntil { !app.getKoin().get<LoginManager>().isLoggedIn() }
    }
}
