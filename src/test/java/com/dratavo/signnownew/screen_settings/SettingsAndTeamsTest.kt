/*
 * Drives the settings pages, help (support ticket, demo guides), team screens and notifications
 * under Robolectric against a stub server that is started before each test and stopped after it.
 * Tests sign in the user at EMAIL, and often the BOB account first, and set up server state
 * through managers from Koin or through raw calls. Robolectric only records the intents an
 * activity starts. started() pulls the matching recorded intent, each next screen is built from it
 * by hand, and receiveResult passes results back. Checks read preferences, the local database, the
 * server's recorded emails and pushes, toasts, system notifications and the text shown in views.
 */
package com.dratavo.signnownew.screen_settings

import android.app.Activity
import android.app.NotificationManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.dratavo.signnownew.screen_main.MainActivity
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.view.BadgeDrawerArrowDrawable
import java.io.File
import com.dratavo.signnownew.logIn
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertFalse
import androidx.appcompat.widget.ActionMenuView
import android.widget.CompoundButton
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.tapActionItem
import com.dratavo.signnownew.call
import com.dratavo.signnownew.pn.firebase.FirebaseMessenger
import com.dratavo.signnownew.pn.firebase.PushNotificationTokenManager
import com.dratavo.signnownew.screen_splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.dratavo.signnownew.EMAIL
import com.dratavo.signnownew.app.AppDatabase
import com.dratavo.signnownew.app
import com.dratavo.signnownew.await
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dratavo.signnownew.PDF
import com.dratavo.signnownew.click
import com.dratavo.signnownew.uploadPdf
import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.screen_teams.ViewTeamDocsManager
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.utils.managers.DemoGuideManager
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.startMain
import com.dratavo.signnownew.views
import com.dratavo.signnownew.waitUntil
import com.dratavo.signnownew.screen_teams.teams_list.TeamsActivity
import org.robolectric.shadows.ShadowToast
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.TeamsManager
import com.dratavo.signnownew.screen_notifications.NotificationsActivity
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.invite_members.InviteMembersActivity
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details.TeamDetailsActivity
import com.dratavo.signnownew.screen_teams.teams_detailed.team_edit.EditTeamActivity
import com.dratavo.signnownew.view.SnChipGroup
import com.dratavo.signnownew.screen_upgrade.openUpgradeScreen
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.prefs.UserSettingsPreferences
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.screen_help.HelpActivity
import com.dratavo.signnownew.screen_help.support.SupportEmailActivity
import com.dratavo.signnownew.screen_options.ReAuthPeriod
import com.dratavo.signnownew.screen_options.mvvm.SettingsActivityMVVM
import com.dratavo.signnownew.screen_options.mvvm.SettingsDocumentImportActivity
import com.dratavo.signnownew.screen_options.mvvm.SettingsSecurityActivity
import com.dratavo.signnownew.screen_options.mvvm.SettingsSigningSessionsActivity
import com.signnow.android.appliance.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApplianceServer

/** Settings pages, help (support ticket, demo guides), teams and notifications (in-app and pushed), signed in against the stub server. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndTeamsTest : KoinComponent {

    /**
     * Fresh for each test; signing in happens inside each test because several tests sign in two
     * accounts one after the other.
     */
    private lateinit var server: ApplianceServer

    @Before
    fun start() {
        server = startServer()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun settingsPagesStoreWhatIsSwitched() {
        signIn(server)
        // The preferences each switch should write; they are read straight after each click.
        val prefs = get<UserSettingsPreferences>()
        val settings = Robolectric.buildActivity(SettingsActivityMVVM::class.java).setup().get()
        settings.findViewById<View>(R.id.sn_setting_email_via_signnow).performClick()
        assertTrue(prefs.isEmailViaSignnowEnabled)

        settings.findViewById<View>(R.id.shv_signing_sessions).performClick()
        // The settings row click only records a start; started() takes that intent, so the
        // sub-page is built as if it had been launched from it.
        val sessions = Robolectric.buildActivity(SettingsSigningSessionsActivity::class.java, started(SettingsSigningSessionsActivity::class.java)).setup().get()
        sessions.findViewById<View>(R.id.sn_setting_focus_next_field).performClick()
        assertTrue(prefs.isFocusNextFieldEnabled)

        settings.findViewById<View>(R.id.shv_document_import).performClick()
        val import = Robolectric.buildActivity(SettingsDocumentImportActivity::class.java, started(SettingsDocumentImportActivity::class.java)).setup().get()
        import.findViewById<View>(R.id.sn_setting_black_and_white_or_colored_photo).performClick()
        assertTrue(prefs.isBlackAndWhitePhotosEnabled)

        settings.findViewById<View>(R.id.shv_securiry).performClick()
        val security = Robolectric.buildActivity(SettingsSecurityActivity::class.java, started(SettingsSecurityActivity::class.java)).setup().get()
        // Lets queued main-thread work run so the period list is filled before its rows are looked
        // up.
        ShadowLooper.idleMainLooper()
        // A RecyclerView creates view holders only for laid-out children, so without this measure
        // and layout (1000 by 2000 px) the lookup below would return null.
        val list = security.findViewById<RecyclerView>(R.id.auth_recycler).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // Chooses the row by the period's own positionInList, then checks that the stored value
        // equals that period's milliseconds.
        list.findViewHolderForAdapterPosition(ReAuthPeriod.FIVE_MIN.positionInList)!!.itemView.performClick()
        assertEquals(ReAuthPeriod.FIVE_MIN.milliseconds, prefs.reAuthPeriod)
    }

    /** Settings -> Security: the clear-data-on-logout switch keeps its state; logging out keeps the device's documents while it is off and removes them once it is on. */
    @Test
    fun clearDataOnLogoutSwitchDecidesWhatLogoutRemoves() {
        // The returned user id is used to query this user's rows in the documents table.
        val userId = signIn(server)
        uploadPdf()
        val documents = get<AppDatabase>().getDocumentsDao()
        val main = startMain().get()
        // Waits until the uploaded document is in the local table, so the later counts show
        // whether logout kept it or removed it.
        waitUntil { documents.getDocumentsByUser(userId).blockingGet().isNotEmpty() }
        // Builds a new security activity on every call, so the switch reflects the stored setting
        // rather than the state of an earlier view.
        fun securitySwitch() = Robolectric.buildActivity(SettingsSecurityActivity::class.java).setup().get()
            .findViewById<View>(R.id.sn_setting_clear_data_on_logout)
        // Clicks logout in the drawer, then waits for the SplashActivity start; taking that intent
        // also keeps it from matching a later started() call.
        fun logOut() = main.findViewById<View>(R.id.tv_drawer_logout).performClick().also { started(SplashActivity::class.java) }
        // The switch starts off.
        assertFalse(views(securitySwitch()).filterIsInstance<CompoundButton>().single().isChecked)
        logOut()
        // With the switch off, the one uploaded document stays after logout.
        assertEquals(1, documents.getDocumentsByUser(userId).blockingGet().size) // kept for the next sign-in
        logIn()
        // One click turns the switch on; the next line confirms it on a newly built page.
        securitySwitch().performClick()
        assertTrue(views(securitySwitch()).filterIsInstance<CompoundButton>().single().isChecked)
        logOut()
        // The same logout with the switch on leaves no documents for this user.
        assertEquals(0, documents.getDocumentsByUser(userId).blockingGet().size)
    }

    @Test
    fun supportTicketFromHelpReachesServer() {
        signIn(server)
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        // Row 1 of the help list opens the support form.
        views(help.window.decorView).filterIsInstance<ListView>().single().performItemClick(null, 1, 1)
        val support = Robolectric.buildActivity(SupportEmailActivity::class.java, started(SupportEmailActivity::class.java)).setup().get()
        // Fields are taken in layout order: the first holds the subject and the second the
        // message, as the assertions below expect.
        val fields = views(support.window.decorView).filterIsInstance<EditText>()
        fields[0].setText("Cannot sign")
        fields[1].setText("The pen does nothing")
        views(support.window.decorView).filterIsInstance<Button>().single().performClick()
        waitUntil { support.isFinishing }
        // single() fails if the server recorded no ticket or more than one.
        val ticket = server.emailsTo("support").single()
        assertEquals("Cannot sign", ticket.subject)
        // The body must start with a sender line and then the message; passing the body as the
        // assertion message shows the actual text if it fails.
        assertTrue(ticket.body, ticket.body.startsWith("from $EMAIL\nThe pen does nothing"))
    }

    @Test
    fun tutorialsFromHelpShowDemoGuidesWhoseSampleOpens() {
        signIn(server)
        uploadPdf()
        // Registers a sample for the demo guide at index 1 with the test PDF's bytes, so opening
        // that guide's sample has a document to load.
        server.addSample(DemoGuideManager.getDemoGuides()[1].demoGuideUid, "How to sign", PDF.toByteArray())
        val main = startMain().get()
        val list = main.findViewById<View>(R.id.main_fragment_container)
        // Waits for the uploaded document to fill the list before the guide is picked.
        waitUntil { views(list).filterIsInstance<RecyclerView>().any { it.adapter!!.itemCount > 0 } }
        val card = pickHowToSignGuide(main, list)
        // Tapping the card's title must start the editor; started() waits for that EditorActivity
        // intent.
        click(card, app.getString(R.string.guide_how_to_sign))
        started(EditorActivity::class.java)

        // Don't show removes the card, so the test ends once it is detached from the window.
        card.findViewById<View>(R.id.btn_dont_show).performClick()
        waitUntil { !card.isAttachedToWindow }
    }

    /** In a folder with no documents, the picked demo guide shows as the list's only row. */
    @Test
    fun demoGuidePickedInAnEmptyFolderShows() {
        signIn(server)
        val main = startMain().get()
        val list = main.findViewById<View>(R.id.main_fragment_container)
        // The empty-folder view being shown confirms the folder really has no documents before the
        // guide is added.
        waitUntil { list.findViewById<View>(R.id.view_empty_folder)?.isShown == true }
        assertTrue(texts(pickHowToSignGuide(main, list)).contains(app.getString(R.string.guide_how_to_sign)))
    }

    /** Picks "How to sign" among the demo guides that the drawer's help offers: the first row of [list] then. */
    private fun pickHowToSignGuide(main: MainActivityMVVM, list: View): View {
        // Opens the drawer without animation so its help row can be clicked at once.
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        main.findViewById<View>(R.id.tv_drawer_help).performClick()
        val helpIntent = started(HelpActivity::class.java)
        val help = Robolectric.buildActivity(HelpActivity::class.java, helpIntent).setup().get()
        // Row 0 of the help list is the one whose result leads to the demo guides.
        views(help.window.decorView).filterIsInstance<ListView>().single().performItemClick(null, 0, 0)
        // Passes the help screen's result back as RESULT_OK; the main screen answers by showing
        // the dialog found below by its tag.
        shadowOf(main).receiveResult(helpIntent, Activity.RESULT_OK, shadowOf(help).resultIntent)
        ShadowLooper.idleMainLooper()
        // The cast fails if no fragment with that tag is attached, which stops the test at this
        // point.
        val guides = (main.supportFragmentManager.findFragmentByTag("DemoGuidesDialog") as DialogFragment).dialog as AlertDialog
        // Row 1 of the guides dialog, the same index as the guide whose sample the tutorials test
        // registers.
        guides.listView.performItemClick(null, 1, 1)
        ShadowLooper.idleMainLooper()
        // Scrolls to the top and lays the list out 3000 px tall so the holder for position 0
        // exists.
        return views(list).filterIsInstance<RecyclerView>().single().apply { scrollToPosition(0); measure(0, 0); layout(0, 0, 1000, 3000) }
            .findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun businessUserCreatesTeamOpensItAndInvitesMembers() {
        signIn(server)
        // Gives the account a business monthly plan on the server; syncUser() brings that plan
        // into the app before the main screen opens.
        server.addSubscription(EMAIL, "business_monthly", false, null)
        await(get<SyncRepository>().syncUser())
        val main = startMain().get()
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        val drawer = main.findViewById<RecyclerView>(R.id.drawerMenuRecyclerView)
        waitUntil { drawer.adapter!!.itemCount > 0 }
        // Lays the drawer out before the click so its rows exist as views with text to match.
        click(drawer.apply { measure(0, 0); layout(0, 0, 1000, 4000) }, main.getString(R.string.teams_title_new_ui))
        // no team yet and the plan allows one: the create-team screen opens by itself
        val createIntent = started(EditTeamActivity::class.java)
        val create = Robolectric.buildActivity(EditTeamActivity::class.java, createIntent).setup().get()
        create.findViewById<EditText>(R.id.ed_team_name).setText("Sales")
        create.findViewById<SnChipGroup>(R.id.scg_team_edit_emails).addChip(BOB)
        tapActionItem(create, "Confirm")
        waitUntil { create.isFinishing }
        // Creating the team sends the invitation email to the BOB account exactly once.
        assertEquals(1, server.emailsTo(BOB).size)

        // Passes the create screen's result back to main, after which the team list should show
        // one team.
        shadowOf(main).receiveResult(createIntent, Activity.RESULT_OK, shadowOf(create).resultIntent)
        val teams = main.findViewById<RecyclerView>(R.id.rv_teams)
        waitUntil { teams.adapter!!.itemCount == 1 }
        // a second team needs Business Premium: the add button leads to the plans instead
        main.findViewById<View>(R.id.fab_add_team).performClick()
        ShadowLooper.idleMainLooper()
        // The expected intent comes from main.openUpgradeScreen(), and only its component is
        // compared with the next recorded start.
        assertEquals(main.openUpgradeScreen().component, shadowOf(app).nextStartedActivity.component)
        teams.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = Robolectric.buildActivity(TeamDetailsActivity::class.java, started(TeamDetailsActivity::class.java)).setup().get()
        // The details title changes to the team name once the team has loaded.
        waitUntil { details.title == "Sales" }

        // Bob's invitation is still pending: a long press removes him, in the app and on the server
        val teamId = details.intent.getStringExtra("TEAM_ID_KEY")!!
        val members = views(details.window.decorView).filterIsInstance<ListView>().single()
        waitUntil { texts(members).contains(BOB) }
        (0 until members.childCount).map { members.getChildAt(it) }.first { texts(it).contains(BOB) }.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { !texts(members).contains(BOB) }
        // Checks that the member is gone from the server's copy of the team as well as from the
        // list on screen.
        assertFalse(call(server, "GET", "team/$teamId").contains(BOB))

        // Opens the invite screen from the action bar item with that title.
        tapActionItem(details, details.getString(R.string.team_invite_members_title))
        val invite = Robolectric.buildActivity(InviteMembersActivity::class.java, started(InviteMembersActivity::class.java)).setup().get()
        views(invite.window.decorView).filterIsInstance<EditText>().single().setText("carol@example.com")
        views(invite.window.decorView).filterIsInstance<Button>().single().performClick()
        waitUntil { invite.isFinishing }
        // The invited address gets exactly one email.
        assertEquals(1, server.emailsTo("carol@example.com").size)

        // the team's shared documents folder is made and shown (the page reloads the team: the item is checked); deleting the team closes its page
        val teamDocs = details.getString(R.string.move_screen__team_docs)
        tapActionItem(details, teamDocs)
        // Waits for the manager's team-docs flag and the stored team folder for this user
        // together.
        waitUntil { get<ViewTeamDocsManager>().isTeamDocsEnabled(teamId) && get<FoldersStorage>().hasTeamDocumentsFolder(get<UserLocal>().userId, teamId) }
        // The overflow item only shows as checked once the page has reloaded the team.
        waitUntil { shownChecked(details, teamDocs) }
        tapActionItem(details, details.getString(R.string.team_delete_team))
        waitUntil { details.isFinishing }
        // After deletion, a fresh team sync for this account returns no teams.
        assertEquals(emptyList<TeamLocal>(), await(get<TeamsManager>().syncTeams()))
    }

    @Test
    fun teamInvitationShowsInNotifications() {
        // The BOB account signs in first and creates a team that invites EMAIL; EMAIL then signs
        // in to receive the invitation.
        signIn(server, BOB)
        await(get<TeamsManager>().createTeam("Sales", listOf(EMAIL)))
        signIn(server)
        val notifications = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val list = views(notifications.window.decorView).filterIsInstance<ListView>().single()
        waitUntil { list.adapter.count == 1 }
        // The only row is the team-invite text formatted with the team name.
        assertEquals(notifications.getString(R.string.account_notification_team_invite, "Sales"), list.adapter.getItem(0))

        // the team-invite push opens the older teams list, where the invitation is answered
        val teams = Robolectric.buildActivity(TeamsActivity::class.java).setup().get()
        val teamList = views(teams.window.decorView).filterIsInstance<ListView>().single()
        waitUntil { teamList.adapter.count == 1 }
        teamList.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper()
        (teams.supportFragmentManager.findFragmentByTag("simple_dialog_tag") as DialogFragment).requireView().findViewById<View>(R.id.positive_button).performClick()
        // Stops waiting on either an error toast or the role leaving PENDING; the next line
        // requires that no toast appeared.
        waitUntil { ShadowToast.getLatestToast() != null || await(get<TeamsManager>().syncTeams()).single().role != TeamLocal.TeamRoles.PENDING }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    /** The older teams list's action bar item opens the create-team screen: a blank name gets its message, a named team is listed at once. */
    @Test
    fun legacyTeamsListCreatesTeam() {
        signIn(server)
        val teams = Robolectric.buildActivity(TeamsActivity::class.java).setup().get()
        tapActionItem(teams, teams.getString(R.string.team_create_team))
        val createIntent = started(EditTeamActivity::class.java)
        val create = Robolectric.buildActivity(EditTeamActivity::class.java, createIntent).setup().get()
        create.findViewById<SnChipGroup>(R.id.scg_team_edit_emails).addChip(BOB)
        // The first Confirm is tapped with no name entered, and its toast is read straight away.
        tapActionItem(create, "Confirm")
        assertEquals(create.getString(R.string.team_name_is_empty), ShadowToast.getTextOfLatestToast())
        create.findViewById<EditText>(R.id.ed_team_name).setText("Sales")
        tapActionItem(create, "Confirm")
        waitUntil { create.isFinishing }
        // The create screen's result returned to the teams list makes it show the new team.
        shadowOf(teams).receiveResult(createIntent, Activity.RESULT_OK, shadowOf(create).resultIntent)
        val list = views(teams.window.decorView).filterIsInstance<ListView>().single()
        waitUntil { list.adapter.count == 1 }
        assertEquals("Sales", list.adapter.getItem(0))
    }

    /** The older notifications list shows two team invitations and a protected document; a team's row joins it, the other's declines. */
    @Test
    fun notificationsListTeamInvitesAndProtectedDocumentsWhoseRowsAnswerTheInvites() {
        signIn(server, BOB)
        await(get<TeamsManager>().createTeam("Sales", listOf(EMAIL)))
        await(get<TeamsManager>().createTeam("Support", listOf(EMAIL)))
        // The protected document also comes from the BOB account, which is still signed in at this
        // point.
        sendProtected(uploadPdf())
        signIn(server)
        val notifications = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val list = views(notifications.window.decorView).filterIsInstance<ListView>().single()
        // Three rows: the two invites first, then the protected document at index 2.
        waitUntil { list.adapter.count == 3 }
        // The protected-document text is formatted with the sender and "form".
        assertEquals(notifications.getString(R.string.account_notification_protected_document, BOB, "form"), list.adapter.getItem(2))

        // Both answers use row 0, because after the first answer the list shrinks and the other
        // team moves up to row 0.
        list.performItemClick(null, 0, 0)
        answer(notifications, R.id.positive_button)
        waitUntil { list.adapter.count == 2 }
        list.performItemClick(null, 0, 0)
        answer(notifications, R.id.negative_button)
        waitUntil { list.adapter.count == 1 }
        // Only the joined team is left after the sync, and its role is no longer PENDING.
        assertTrue(await(get<TeamsManager>().syncTeams()).single().role != TeamLocal.TeamRoles.PENDING) // one joined, one declined
    }

    /** Cancel on a pending team in the older teams list declines it: the team leaves the list, no error shows. */
    @Test
    fun declinedTeamInviteLeavesLegacyTeamsList() {
        signIn(server, BOB)
        await(get<TeamsManager>().createTeam("Sales", listOf(EMAIL)))
        signIn(server)
        val teams = Robolectric.buildActivity(TeamsActivity::class.java).setup().get()
        val list = views(teams.window.decorView).filterIsInstance<ListView>().single()
        waitUntil { list.adapter.count == 1 }
        list.performItemClick(null, 0, 0)
        // The negative button declines the invitation.
        answer(teams, R.id.negative_button)
        waitUntil { list.adapter.count == 0 }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // With the only invitation declined, this account has no teams.
        assertEquals(emptyList<TeamLocal>(), await(get<TeamsManager>().syncTeams()))
    }

    /** The older main screen's drawer and toolbar show the number of notifications, which a sync brings up to date. */
    @Test
    fun legacyMainScreenCountsNotifications() {
        signIn(server, BOB)
        await(get<TeamsManager>().createTeam("Sales", listOf(EMAIL)))
        sendProtected(uploadPdf())
        signIn(server)
        // The older MainActivity is built directly instead of through startMain().
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        val drawer = main.findViewById<RecyclerView>(R.id.drawerMenuRecyclerView)
        // Lays the drawer out on every check so newly bound rows are read; shown(2) looks for the
        // notifications label followed by "(2)".
        val shown = { count: Int -> "${main.getString(R.string.notifications)} ($count)" in texts(drawer.apply { measure(0, 0); layout(0, 0, 1000, 4000) }) }
        // Two notifications: one team invite and one protected document.
        waitUntil { shown(2) }
        assertTrue((main.findViewById<Toolbar>(R.id.toolbar).navigationIcon as BadgeDrawerArrowDrawable).visible)

        // Switches to the BOB account to add a second invite, then back; the sync should raise the
        // drawer count to 3.
        logIn(BOB)
        await(get<TeamsManager>().createTeam("Support", listOf(EMAIL)))
        logIn(EMAIL)
        await(get<SyncRepository>().sync())
        waitUntil { shown(3) }
    }

    /** A sign-invite push, tapped, brings the older main screen back, which opens the document in the editor. */
    @Test
    fun signInvitePushOpensItsDocumentFromLegacyMainScreen() {
        signIn(server, BOB)
        val id = uploadPdf()
        signIn(server)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits for this device's push token before any invite is sent.
        waitUntil { get<PushNotificationTokenManager>().token != null }
        logIn(BOB)
        // A raw invite from the BOB account to EMAIL, which the server records as a push.
        call(server, "POST", "document/$id/invite", """{"to":"$EMAIL","from":"$BOB"}""")
        logIn(EMAIL)

        // Rebuilds the push as the messaging service would deliver it: an intent with the service
        // action that carries the recorded push's data as extras.
        val message = Intent(FirebaseMessagingService.ACTION)
        server.pushes().single().data.forEach { (key, value) -> message.putExtra(key, value) }
        // startCommand hands the message to FirebaseMessenger, which should post exactly one
        // system notification.
        Robolectric.buildService(FirebaseMessenger::class.java, message).create().startCommand(0, 1)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Delivers the notification's saved intent to the running main screen as a new intent.
        main.newIntent(shadowOf(notification.contentIntent).savedIntent)
        started(EditorActivity::class.java)
        // The opened document's local copy must hold the same content as the uploaded PDF.
        assertEquals(PDF, File(get<LocalDocumentsCache>().getStoredDocPath(id)).readText())
    }

    @Test
    fun teamInvitePushReachesTheRegisteredDeviceUntilLogout() {
        signIn(server, BOB)
        signIn(server)
        val main = startMain().get()
        waitUntil { get<PushNotificationTokenManager>().token != null }
        logIn(BOB)
        await(get<TeamsManager>().createTeam("Sales", listOf(EMAIL)))
        val push = server.pushes().single()
        // The push went to the token the messaging library gives this device.
        assertEquals(FirebaseMessaging.getInstance().token.result, push.token)

        // the push service hands the message to the app's service, whose notification opens the teams list
        val message = Intent(FirebaseMessagingService.ACTION)
        push.data.forEach { (key, value) -> message.putExtra(key, value) }
        Robolectric.buildService(FirebaseMessenger::class.java, message).create().startCommand(0, 1)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Team invite", shadowOf(notification).contentTitle)
        // Only the class name of the notification's target is compared.
        assertEquals(TeamsActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)

        // logging out revokes the device, so a later invitation is not pushed to it
        logIn(EMAIL)
        main.findViewById<View>(R.id.tv_drawer_logout).performClick()
        started(SplashActivity::class.java)
        logIn(BOB)
        await(get<TeamsManager>().createTeam("Support", listOf(EMAIL)))
        // Still only the first push: the second invitation was not pushed to the logged-out
        // device.
        assertEquals(1, server.pushes().size)
    }

    /** Bob sends the document [id] to sign with a password: a protected document for the user. */
    private fun sendProtected(id: String) =
        call(server, "POST", "document/$id/invite", """{"to":[{"email":"$EMAIL","role":"Signer 1","order":1,"password":"pw","authentication_type":"password"}],"from":"$BOB"}""")

    /** Taps [button] of the join question that [activity] shows. */
    private fun answer(activity: FragmentActivity, button: Int) {
        // Lets the dialog fragment attach first; without that the lookup returns null and the cast
        // fails.
        ShadowLooper.idleMainLooper()
        (activity.supportFragmentManager.findFragmentByTag("simple_dialog_tag") as DialogFragment).requireView().findViewById<View>(button).performClick()
    }

    /** Whether the action bar's overflow menu shows the item [title] checked. */
    private fun shownChecked(activity: Activity, title: String): Boolean {
        // The test expects exactly one action menu; showOverflowMenu opens its popup.
        val bar = views(activity.window.decorView).filterIsInstance<ActionMenuView>().single()
        bar.showOverflowMenu()
        ShadowLooper.idleMainLooper()
        // The overflow rows are read from the latest popup window that Robolectric recorded.
        val list = views(shadowOf(app).latestPopupWindow.contentView.rootView).filterIsInstance<ListView>().single()
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(title) }
        // Closes the overflow again so a later tapActionItem starts with the menu closed.
        return views(row).filterIsInstance<CompoundButton>().single().isChecked.also { bar.hideOverflowMenu() }
    }

    /**
     * Pops recorded start intents one at a time until one targets type, then returns it. Any
     * non-matching intent popped on the way is dropped, so a test cannot look it up later.
     */
    private fun started(type: Class<out Activity>): Intent {
        var found: Intent? = null
        waitUntil { found = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == type.name }; found != null }
        return found!!
    }

    private companion object {
        /**
         * Second account used as team owner, inviter and sender of documents.
         */
        const val BOB = "bob@example.com"
    }
}
