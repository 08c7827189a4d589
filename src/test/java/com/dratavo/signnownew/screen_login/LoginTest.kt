package com.dratavo.signnownew.screen_login

import com.dratavo.signnownew.acceptTerms
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.waitUntil
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.EditText
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.AccessToken
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.screen_login.login.appliance.HostApplianceActivity
import com.dratavo.signnownew.screen_login.login.SignInActivity
import com.dratavo.signnownew.screen_login.welcome.WelcomeActivityUpdated
import com.dratavo.signnownew.screen_login_support.SupportLoginActivity
import com.dratavo.signnownew.screen_main.MainScreenIntents
import com.dratavo.signnownew.screen_pin.TfaActivity
import com.dratavo.signnownew.screen_splash.SplashActivity
import com.dratavo.signnownew.utils.attachment.LoginManager
import com.signnow.android.appliance.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApplianceServer

/** Getting in: e-mail and password, two-factor PIN, support token, and the terms of service. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : KoinComponent {

    private val app = RuntimeEnvironment.getApplication()
    private val email = "ann@example.com"
    private lateinit var server: ApplianceServer

    @Before
    fun start() {
        server = startServer()
        server.addUser(email, "secret")
        // A device without biometrics: Robolectric has no AndroidKeyStore to keep the credentials in.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun welcomeLoginSignsInAndOpensMain() {
        val welcome = Robolectric.buildActivity(WelcomeActivityUpdated::class.java).setup().get()
        welcome.findViewById<View>(R.id.btn_onboarding_login).performClick()
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, started(SignInActivity::class.java)).setup().get()
        signIn(signIn, "secret")
        startedMain()
        assertTrue(get<LoginManager>().isLoggedIn())
    }

    /** A host typed with its http:// scheme is kept as typed, and signing in then reaches that server. */
    @Test
    fun hostTypedWithHttpIsKeptAndSignInReachesIt() {
        // A different host is saved first, so the check below shows that the typed address
        // replaced it.
        DefaultSharedPreferences().setBaseUrl("https://other-appliance.example/")
        val host = Robolectric.buildActivity(HostApplianceActivity::class.java).setup().get()
        host.findViewById<EditText>(R.id.et_host).setText(server.baseUrl())
        // Pressing the host screen's primary button must store the typed host and lead to
        // SplashActivity, as the next two lines check.
        host.findViewById<View>(R.id.btn_sn_bottom_simple_actions_primary).performClick()
        assertEquals(server.baseUrl(), DefaultSharedPreferences().getBaseUrl())
        started(SplashActivity::class.java)
        signIn(Robolectric.buildActivity(SignInActivity::class.java).setup().get(), "secret")
        startedMain()
    }

    @Test
    fun wrongPasswordShowsServerError() {
        signIn(Robolectric.buildActivity(SignInActivity::class.java).setup().get(), "wrong")
        // The server answers asynchronously, so the toast is awaited before its text is compared.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.wrong_email_or_password), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun twoFactorUserEntersEmailedPin() {
        server.enableTwoFactor(email)
        val signInScreen = Robolectric.buildActivity(SignInActivity::class.java).setup()
        signIn(signInScreen.get(), "secret")
        val tfa = Robolectric.buildActivity(TfaActivity::class.java, started(TfaActivity::class.java)).setup().get()
        signInScreen.recreate() // turned: the pin screen is not opened again
        ShadowLooper.idleMainLooper()
        // Nothing may be started after the recreation, because a second TfaActivity here would
        // mean the PIN screen opened again.
        assertNull(shadowOf(app).nextStartedActivity)
        // last() takes the most recent e-mail, and the PIN is everything after otp= in its body.
        val pin = server.emailsTo(email).last().body.substringAfter("otp=")
        tfa.findViewById<EditText>(R.id.pin_view_confirm).setText(pin)
        tfa.findViewById<View>(R.id.btn_pin_activity).performClick()
        startedMain()
        assertTrue(get<LoginManager>().isLoggedIn())
    }

    @Test
    fun supportTokenLogsIn() {
        val screen = Robolectric.buildActivity(SupportLoginActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.et_access_token).setText(server.supportToken(email))
        screen.findViewById<View>(R.id.btn_login).performClick()
        startedMain()
        assertTrue(get<LoginManager>().isLoggedIn())
    }

    @Test
    fun termsShownAtStartAreAccepted() {
        // Signs in directly with a support access token and blocks until login completes, so the
        // splash screen below starts with a session.
        get<LoginManager>().login(AccessToken.supportAccessToken(server.supportToken(email))).blockingFirst()
        // The launcher intent matches how the app is opened from its icon.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, SplashActivity::class.java.name)
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        acceptTerms()
        startedMain()
        // The agreement status is read back from the server, so the acceptance must have reached
        // it.
        assertEquals("Accepted", get<ApiHelper>().getLastAgreementStatus().blockingFirst().agreement?.status)
    }

    /**
     * Fills the e-mail field with the test user's address and the given password, then presses
     * sign in. The outcome is left to the caller to await.
     */
    private fun signIn(screen: SignInActivity, password: String) {
        screen.findViewById<EditText>(R.id.et_sign_in_email).setText(email)
        screen.findViewById<EditText>(R.id.et_sign_in_password).setText(password)
        screen.findViewById<View>(R.id.btn_sign_in).performClick()
    }

    /** Waits for the main screen, the one the signed-in session picks. */
    private fun startedMain() = next().let { assertEquals(MainScreenIntents.createIntent(app).component!!.className, it.component!!.className) }

    /**
     * Fails when the next started activity is not of the given class, and returns its intent so
     * the test can build that activity.
     */
    private fun started(type: Class<*>): Intent = next().also { assertEquals(type.name, it.component!!.className) }

    /** Waits for the app to start an activity. */
    private fun next(): Intent = waitFor { shadowOf(app).nextStartedActivity }
}
