/*
 * Walks the account screens against the test server, with the user signed in before each test.
 * Each screen is built from the intent the previous one started, found by nextStarted, which
 * drains the shadow application's started-activity queue. Outcomes are checked on the server,
 * through Koin services, in toasts or in shared preferences. waitUntil and waitFor poll until
 * asynchronous work has landed, and views() narrows the shared view-tree helper to one type.
 */
package com.dratavo.signnownew.screen_account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.EMAIL
import com.dratavo.signnownew.PASSWORD
import com.dratavo.signnownew.app
import com.dratavo.signnownew.click
import com.dratavo.signnownew.await
import android.hardware.biometrics.BiometricManager
import com.dratavo.signnownew.data.repository.SyncRepository
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.startMain
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.rate_manager.RateManager
import com.dratavo.signnownew.waitUntil
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.rate_manager.RateDialogs
import com.dratavo.signnownew.screen_account.change_password.ChangePasswordActivityMVVM
import com.dratavo.signnownew.screen_account.change_password.ChangePasswordSuccessActivity
import com.dratavo.signnownew.screen_account.change_personal_info.ChangePersonalInfoActivityMVVM
import com.dratavo.signnownew.screen_account.delete_feedback.DeleteAccountFeedbackContactSupportActivity
import com.dratavo.signnownew.screen_account.delete_feedback.DeleteFeedbackActivity
import com.dratavo.signnownew.screen_account.new_design.mvvm.UAccountActivityMVVM
import com.dratavo.signnownew.screen_account.rate_us.mvvm.RateUsFeedbackActivityMVVM
import com.dratavo.signnownew.screen_delete_account.mvvm.DeleteAccountActivityMVVM
import com.dratavo.signnownew.screen_login.welcome.WelcomeActivityUpdated
import com.dratavo.signnownew.utils.attachment.LoginManager
import com.google.gson.JsonParser
import com.signnow.android.appliance.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ApplianceServer

/** The account page, name and password changes, account deletion with its survey, rating feedback, biometric sign-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : KoinComponent {

    private lateinit var server: ApplianceServer

    @Before
    fun start() {
        server = startServer()
        // Every test starts signed in with EMAIL and PASSWORD.
        signIn(server)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun accountPageShowsPlanAndNewNameReachesServer() {
        val account = Robolectric.buildActivity(UAccountActivityMVVM::class.java).setup().get()
        // Waits until the plan label shows the free plan string, which appears only after the
        // account data has loaded.
        waitUntil { account.findViewById<TextView>(R.id.tv_plan_type).text == account.getString(R.string.free) }

        click(account.window.decorView, account.getString(R.string.activity_personal_info_title))
        // nextStarted drops any earlier intents in the queue; !! fails the test here if the screen
        // was never started.
        val info = Robolectric.buildActivity(ChangePersonalInfoActivityMVVM::class.java, nextStarted(ChangePersonalInfoActivityMVVM::class.java)!!).setup().get()
        info.findViewById<EditText>(R.id.et_first_name).setText("Alicia")
        info.findViewById<View>(R.id.btn_save_changes).performClick()
        // The screen finishes once the save has gone through; only then is the server read.
        waitUntil { info.isFinishing }
        // syncUser fetches the user from the server, so the new name is checked where it was
        // stored, not in the form.
        assertEquals("Alicia", await(get<SyncRepository>().syncUser()).firstName)
        // A fresh screen with no intent shows the saved name from the app's own data.
        val again = Robolectric.buildActivity(ChangePersonalInfoActivityMVVM::class.java).setup().get()
        assertEquals("Alicia", again.findViewById<EditText>(R.id.et_first_name).text.toString())
    }

    @Test
    fun changedPasswordLogsInAgainAndOldOneStopsWorking() {
        val account = Robolectric.buildActivity(UAccountActivityMVVM::class.java).setup().get()
        click(account.window.decorView, account.getString(R.string.change_password))
        val screen = Robolectric.buildActivity(ChangePasswordActivityMVVM::class.java, nextStarted(ChangePasswordActivityMVVM::class.java)!!).setup().get()
        // Destructuring takes the first two EditTexts in tree order as the current and new
        // password; fewer than two throws.
        val (current, new) = views<EditText>(screen.window.decorView)
        // a wrong current password is refused with a message that says so
        current.setText("wrong")
        new.setText("n3w-secret")
        views<Button>(screen.window.decorView).single().performClick()
        // Waits for the refusal toast; the screen stays open, so the same fields are reused for
        // the retry.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.wrong_email_or_password) }
        current.setText(PASSWORD)
        views<Button>(screen.window.decorView).single().performClick()
        waitUntil { screen.isFinishing }
        // The success screen is started after a finished change.
        assertEquals(ChangePasswordSuccessActivity::class.java.name, nextStarted(ChangePasswordSuccessActivity::class.java)?.component?.className)
        assertTrue(get<LoginManager>().isLoggedIn())
        // runCatching turns the refused old password into a failed result instead of ending the
        // test.
        assertTrue(runCatching { await(get<ApiHelper>().loginWithPassword(EMAIL, PASSWORD)) }.isFailure)
        await(get<ApiHelper>().loginWithPassword(EMAIL, "n3w-secret"))
    }

    @Test
    fun surveyAnswerReachesServerAndDeletedAccountLogsOut() {
        // The survey the delete screen loads has one question with one answer option.
        server.addSurvey("delete_account", JsonParser.parseString(
            """{"data":[{"id":"q1","default":1,"title":"Why?","options":[{"id":"a1","name":"Too expensive","type":"answer"}]}]}"""
        ).asJsonObject)
        val account = Robolectric.buildActivity(UAccountActivityMVVM::class.java).setup().get()
        account.findViewById<View>(R.id.tv_delete_account_clear_data).performClick()
        val delete = Robolectric.buildActivity(DeleteAccountActivityMVVM::class.java, nextStarted(DeleteAccountActivityMVVM::class.java)!!).setup().get()
        // In tree order the first Button opens the survey and the second deletes.
        val (surveyButton, deleteButton) = views<Button>(delete.window.decorView)
        surveyButton.performClick()
        val survey = Robolectric.buildActivity(DeleteFeedbackActivity::class.java, nextStarted(DeleteFeedbackActivity::class.java)!!).setup().get()
        // Waits until the recycler has bound its first row, then taps it to answer.
        waitUntil { survey.findViewById<RecyclerView>(R.id.rv_topics)?.findViewHolderForAdapterPosition(0) != null }
        survey.findViewById<RecyclerView>(R.id.rv_topics).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking the answer leads on to the contact-support screen, and by then the answer has to
        // be on the server.
        waitFor { nextStarted(DeleteAccountFeedbackContactSupportActivity::class.java) }
        assertTrue(server.surveyAnswers().isNotEmpty())

        val password = views<EditText>(delete.window.decorView).single()
        password.setText("wrong") // refused: the error shows and the user stays signed in
        // Counting toasts before the click lets the wait notice a new toast even if its text
        // repeats an earlier one.
        val toasts = ShadowToast.shownToastCount()
        deleteButton.performClick()
        waitUntil { ShadowToast.shownToastCount() > toasts }
        assertTrue(get<LoginManager>().isLoggedIn())
        password.setText(PASSWORD)
        deleteButton.performClick()
        // The screen finishes after a successful delete; local login state is gone and the server
        // refuses the credentials.
        waitUntil { delete.isFinishing }
        assertFalse(get<LoginManager>().isLoggedIn())
        assertTrue(runCatching { await(get<ApiHelper>().loginWithPassword(EMAIL, PASSWORD)) }.isFailure)
    }

    @Test
    fun lowRatingFeedbackReachesServerFromAccountPageAndMainScreensRatePrompt() {
        val account = Robolectric.buildActivity(UAccountActivityMVVM::class.java).setup().get()
        // Setting the low rating in code starts the feedback screen that is picked up next.
        account.findViewById<RatingBar>(R.id.srb_rating_account).rating = 2f
        val rate = Robolectric.buildActivity(RateUsFeedbackActivityMVVM::class.java, nextStarted(RateUsFeedbackActivityMVVM::class.java)!!).setup().get()
        rate.findViewById<EditText>(R.id.et_rate_feedback).setText("Too slow")
        rate.findViewById<View>(R.id.sptb_send_feedback).performClick()
        waitUntil { rate.isFinishing }

        // the main screen asks for a rating on its fifth start
        repeat(4) { get<RateManager>().countLaunch() }
        // The four launches counted before this line plus the one startMain makes come to five.
        val main = startMain().get()
        // The prompt is a DialogFragment tagged RateDialog; its dialog exists only once shown,
        // hence the wait.
        val dialog = waitFor { (main.supportFragmentManager.findFragmentByTag("RateDialog") as? RateDialogs)?.dialog as? AlertDialog }
        views<RatingBar>(dialog.window!!.decorView).single().rating = 1f
        // The first positive click sends the one-star rating; the same dialog then shows a text
        // box, and a second positive click sends the text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        views<EditText>(dialog.window!!.decorView).single().setText("Crashes")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { server.feedbacks().size == 2 }
        // Feedback from the account page has the user's email prefixed to its text, while the
        // prompt's is the bare text; both are expected in the order sent.
        assertEquals(listOf("2" to "Email:[$EMAIL] \n Too slow", "1" to "Crashes"),
            server.feedbacks().map { it["rate"].asString to it["text"].asString })
    }

    @Test
    fun biometricSwitchWithoutStoredCredentialsAsksToLogInAgain() {
        // The shadow biometric manager reports that it can authenticate, so the switch can be
        // used.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val account = Robolectric.buildActivity(UAccountActivityMVVM::class.java).setup().get()
        val switch = views<Switch>(account.window.decorView).single()
        assertFalse(switch.isChecked)
        switch.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the newest dialog starts the welcome screen with the LOGOUT action.
        assertEquals("LOGOUT", waitFor { nextStarted(WelcomeActivityUpdated::class.java) }.action) // to sign in again
        // The email is still in the app's preferences after that logout.
        assertEquals(EMAIL, app.getSharedPreferences("8fn412mdo1nd91m", 0).getString("yhdfhaqw3sdfgtegoil", null))
    }

    /**
     * Pops intents from the shadow application's queue until one for type; every intent before it
     * is dropped, and null means none was queued.
     */
    private fun nextStarted(type: Class<out Activity>): Intent? {
        val app = shadowOf(app)
        var next = app.nextStartedActivity
        while (next != null && next.component?.className != type.name) next = app.nextStartedActivity
        return next
    }

    /**
     * Reified T lets filterIsInstance keep the element type at run time.
     */
    private inline fun <reified T : View> views(view: View): List<T> = com.dratavo.signnownew.views(view).filterIsInstance<T>()
}
