package com.dratavo.signnownew.screen_settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.screen_teams.teams_list.TeamsActivity
import org.robolectric.shadows.ShadowToast
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.TeamsManager
import com.dratavo.signnownew.screen_notifications.NotificationsActivity
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.invite_members.InviteMembersActivity
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details.TeamDetailsActivity
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.screen_teams.teams_detailed.team_edit.EditTeamActivity
import com.dratavo.signnownew.view.SnChipGroup
import com.dratavo.signnownew.screen_upgrade.openUpgradeScreen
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
import org.junit.Assert.fail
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
        val sessions = Robolectric.buildActivity(SettingsSigningSessionsActivity::class.java, started(SettingsSigningSessionsActivity::class.java)).setup().get()
        sessions.findViewById<View>(R.id.sn_setting_focus_next_field).performClick()
        assertTrue(prefs.isFocusNextFieldEnabled)

        settings.findViewById<View>(R.id.shv_securiry).performClick()
        val security = Robolectric.buildActivity(SettingsSecurityActivity::class.java, started(SettingsSecurityActivity::class.java)).setup().get()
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
        val support = Robolectric.buildActivity(SupportEmailActivity::class.java, started(SupportEmailActivity::class.java)).setup().get()
        val fields = views(support.window.decorView).filterIsInstance<EditText>()
        fields[0].setText("Cannot sign")
        fields[1].setText("The pen does nothing")
        views(support.window.decorView).filterIsInstance<Button>().single().performClick()
        waitFor { support.isFinishing }
        val ticket = server.emailsTo("support").single()
        assertEquals("Cannot sign", ticket.subject)
        assertTrue(ticket.body, ticket.body.startsWith("from $EMAIL\nThe pen does nothing"))
    }

    @Test
    fun businessUserCreatesTeamOpensItAndInvitesMembers() {
        server.addSubscription(EMAIL, "business_monthly", false, null)
        signIn()
        val main = Robolectric.buildActivity(MainActivityMVVM::class.java).setup().get()
        val drawer = main.findViewById<RecyclerView>(R.id.drawerMenuRecyclerView)
        waitFor { drawer.adapter!!.itemCount > 0 }
        drawer.apply { measure(0, 0); layout(0, 0, 1000, 4000) }
        (0 until drawer.childCount).map { drawer.getChildAt(it) }
            .first { v -> views(v).any { it is TextView && it.text == main.getString(R.string.teams_title_new_ui) } }.performClick()
        // no team yet and the plan allows one: the create-team screen opens by itself
        val createIntent = started(EditTeamActivity::class.java)
        val create = Robolectric.buildActivity(EditTeamActivity::class.java, createIntent).setup().get()
        create.findViewById<EditText>(R.id.ed_team_name).setText("Sales")
        create.findViewById<SnChipGroup>(R.id.scg_team_edit_emails).addChip(BOB)
        shadowOf(create).clickMenuItem(R.id.confirm)
        waitFor { create.isFinishing }
        assertEquals(1, server.emailsTo(BOB).size)

        shadowOf(main).receiveResult(createIntent, Activity.RESULT_OK, shadowOf(create).resultIntent)
        val teams = main.findViewById<RecyclerView>(R.id.rv_teams)
        waitFor { teams.adapter!!.itemCount == 1 }
        // a second team needs Business Premium: the add button leads to the plans instead
        main.findViewById<View>(R.id.fab_add_team).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(main.openUpgradeScreen().component, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component)
        teams.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = Robolectric.buildActivity(TeamDetailsActivity::class.java, started(TeamDetailsActivity::class.java)).setup().get()
        waitFor { details.title == "Sales" }

        val invite = Robolectric.buildActivity(InviteMembersActivity::class.java, Intent().putExtra("TEAM_ID_KEY", details.intent.getStringExtra("TEAM_ID_KEY"))).setup().get()
        views(invite.window.decorView).filterIsInstance<EditText>().single().setText("carol@example.com")
        views(invite.window.decorView).filterIsInstance<Button>().single().performClick()
        waitFor { invite.isFinishing }
        assertEquals(1, server.emailsTo("carol@example.com").size)
    }

    @Test
    fun teamInvitationShowsInNotifications() {
        server.addUser(BOB, PASSWORD)
        signIn(BOB)
        await(get<TeamsManager>().createTeam("Sales", listOf(EMAIL)))
        signIn()
        val notifications = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val list = views(notifications.window.decorView).filterIsInstance<ListView>().single()
        waitFor { list.adapter.count == 1 }
        assertEquals(notifications.getString(R.string.account_notification_team_invite, "Sales"), list.adapter.getItem(0))

        // the team-invite push opens the older teams list, where the invitation is answered
        val teams = Robolectric.buildActivity(TeamsActivity::class.java).setup().get()
        val teamList = views(teams.window.decorView).filterIsInstance<ListView>().single()
        waitFor { teamList.adapter.count == 1 }
        teamList.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper()
        (teams.supportFragmentManager.findFragmentByTag("simple_dialog_tag") as DialogFragment).requireView().findViewById<View>(R.id.positive_button).performClick()
        waitFor { ShadowToast.getLatestToast() != null || await(get<TeamsManager>().syncTeams()).single().role != TeamLocal.TeamRoles.PENDING }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    private fun started(type: Class<out Activity>): Intent {
        var found: Intent? = null
        waitFor { found = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == type.name }; found != null }
        return found!!
    }

    private fun views(v: View): List<View> = 
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun signIn(email: String = EMAIL) = await(get<ApiHelper>().loginWithPassword(email, PASSWORD).flatMap { get<LoginManager>().login(it) })

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) if (done()) return else ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        fail()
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
        const val BOB = "bob@example.com"
    }
}
