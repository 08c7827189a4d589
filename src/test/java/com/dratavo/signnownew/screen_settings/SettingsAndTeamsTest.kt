package com.dratavo.signnownew.screen_settings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.prefs.UserSettingsPreferences
import com.dratavo.signnownew.screen_help.HelpActivity
import com.dratavo.signnownew.screen_help.support.SupportEmailActivity
import com.dratavo.signnownew.screen_options.ReAuthPeriod
import com.dratavo.signnownew.screen_options.mvvm.SettingsActivityMVVM
import com.dratavo.signnownew.screen_options.mvvm.SettingsSecurityActivity
import com.dratavo.signnownew.screen_options.mvvm.SettingsSigningSessionsActivity
import com.dratavo.signnownew.utils.attachment.LoginManager
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApplianceServer
import java.util.concurrent.TimeUnit

/** Settings pages, the support ticket, teams and notifications, signed in against the stub server. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndTeamsTest : KoinComponent {

    private lateinit var server: ApplianceServer

    @Before
    fun startServer() {
        server = ApplianceServer(System.getenv("APPLIANCE_CLIENT_ID"), System.getenv("APPLIANCE_CLIENT_SECRET")).start(0)
        server.addUser(EMAIL, PASSWORD)
        DefaultSharedPreferences().setBaseUrl(server.baseUrl())
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun settingsPagesStoreWhatIsSwitched() {
        signIn()
        val prefs = get<UserSettingsPreferences>()
        val settings = Robolectric.buildActivity(SettingsActivityMVVM::class.java).setup().get()
        settings.findViewById<View>(R.id.sn_setting_email_via_signnow).performClick()
        assertTrue(prefs.isEmailViaSignnowEnabled)

        settings.findViewById<View>(R.id.shv_signing_sessions).performClick()
        val sessions = Robolectric.buildActivity(SettingsSigningSessionsActivity::class.java, next(SettingsSigningSessionsActivity::class.java)).setup().get()
        sessions.findViewById<View>(R.id.sn_setting_focus_next_field).performClick()
        assertTrue(prefs.isFocusNextFieldEnabled)

        settings.findViewById<View>(R.id.shv_securiry).performClick()
        val security = Robolectric.buildActivity(SettingsSecurityActivity::class.java, next(SettingsSecurityActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        val list = security.findViewById<RecyclerView>(R.id.auth_recycler).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        list.findViewHolderForAdapterPosition(ReAuthPeriod.FIVE_MIN.positionInList)!!.itemView.performClick()
        assertEquals(ReAuthPeriod.FIVE_MIN.milliseconds, prefs.reAuthPeriod)
    }

    @Test
    fun supportTicketFromHelpReachesServer() {
        signIn()
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        views(help.window.decorView).filterIsInstance<ListView>().single().performItemClick(null, 1, 1)
        val support = Robolectric.buildActivity(SupportEmailActivity::class.java, next(SupportEmailActivity::class.java)).setup().get()
        val fields = views(support.window.decorView).filterIsInstance<EditText>()
        fields[0].setText("Cannot sign")
        fields[1].setText("The pen does nothing")
        views(support.window.decorView).filterIsInstance<Button>().single().performClick()
        waitFor { support.isFinishing }
        val ticket = server.emailsTo("support").single()
        assertEquals("Cannot sign", ticket.subject)
        assertTrue(ticket.body, ticket.body.startsWith("from $EMAIL\nThe pen does nothing"))
    }

    private fun next(type: Class<out Activity>) = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .first { it.component?.className == type.name }

    private fun views(v: View): List<View> = 
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun signIn() = await(get<ApiHelper>().loginWithPassword(EMAIL, PASSWORD).flatMap { get<LoginManager>().login(it) })

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper()
        assertTrue(done())
    }

    /** Runs [o] on the io scheduler and waits for its first item, idling the main looper. */
    private fun <T> await(o: Observable<T>): T {
        val result = o.subscribeOn(Schedulers.io()).firstOrError().toFuture()
        waitFor { result.isDone }
        return result.get(1, TimeUnit.SECONDS)
    }

    private companion object {
        const val EMAIL = "alice@example.com"
        const val PASSWORD = "secret"
    }
}
