package com.dratavo.signnownew

import android.app.Activity
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.content.FileProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dratavo.signnownew.app.SignNowApp
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dratavo.signnownew.data.SyncTimeStorage
import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.signnow.android.appliance.R
import com.dratavo.signnownew.utils.attachment.LoginManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.koin.android.ext.android.get
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApplianceServer

/*
 * Steps the job tests share: the stand-in server as the appliance host, a signed-in user, a PDF on
 * the server, waits on the app's background work, and finding views by their text.
 */

const val EMAIL = "alice@example.com"
const val PASSWORD = "secret"

/** A one-page PDF. */
val PDF = """%PDF-1.4
1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj
2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj
3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]>>endobj
trailer<</Root 1 0 R>>
%%EOF
"""

val app get() = RuntimeEnvironment.getApplication() as SignNowApp

/**
 * Starts the stand-in server (clients as the pom gives them) and stores it as the appliance host.
 * Each test has a data directory of its own, so FileProvider forgets the roots it kept from an earlier test.
 */
fun startServer(): ApplianceServer {
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    return ApplianceServer(System.getenv("APPLIANCE_CLIENT_ID"), System.getenv("APPLIANCE_CLIENT_SECRET")).start(0)
        .also { DefaultSharedPreferences().setBaseUrl(it.baseUrl()) }
}

/** Adds the user to [server], signs in as the app does after its log-in screen and answers the user's id. */
fun signIn(server: ApplianceServer, email: String = EMAIL, password: String = PASSWORD): String {
    val id = server.addUser(email, password)
    logIn(email, password)
    return id
}

/** Signs a user whom the server knows in, as the app does after its log-in screen. */
fun logIn(email: String = EMAIL, password: String = PASSWORD) {
    await(app.get<ApiHelper>().loginWithPassword(email, password).flatMap { app.get<LoginManager>().login(it) })
}

/** Uploads [pdf] as [name] and answers the new document's id. */
fun uploadPdf(name: String = "form.pdf", pdf: String = PDF): String {
    val file = MultipartBody.Part.createFormData("file", name, pdf.toByteArray().toRequestBody("application/pdf".toMediaType()))
    return await(app.get<ApiAuthInterface>().uploadNewDocument(file, MultipartBody.Part.createFormData("client_timestamp", "1"))).id
}

/** Calls [server] directly as the signed-in user and answers the body. */
fun call(server: ApplianceServer, method: String, path: String, json: String? = null): String {
    val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    c.setRequestProperty("Authorization", "Bearer " + app.get<TokenStorage>().getAccessToken())
    if (json != null) {
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(json.toByteArray()) }
    }
    assertEquals(200, c.responseCode)
    return c.inputStream.readBytes().decodeToString()
}

/** Polls [get] while idling the main looper, its clock going on with the real one, until it answers a value. */
fun <T : Any> waitFor(get: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        get()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Polls [check] while idling the main looper until it holds. */
fun waitUntil(check: () -> Boolean) {
    waitFor { true.takeIf { check() } }
}

/** Runs [o] on the io scheduler and waits for its first item. */
fun <T> await(o: Observable<T>): T {
    val result = o.subscribeOn(Schedulers.io()).firstOrError().toFuture()
    waitUntil { result.isDone }
    return result.get(1, TimeUnit.SECONDS)
}

/** [view] and all views under it that are shown. */
fun views(view: View): List<View> = if (!view.isShown) emptyList()
    else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

/** Clicks the clickable view that holds the text [text]. */
fun click(root: View, text: String) {
    val find = { views(root).filter { it is TextView && it.text.toString() == text }
        .firstNotNullOfOrNull { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } } }
    (find() ?: waitFor(find)).performClick() // a list just shown is laid out on a later frame
    ShadowLooper.idleMainLooper()
}

/** Answers OK in the terms of service dialog, which the stand-in server asks each new user for, once it comes on top; waits until the app has stored the acceptance. */
fun acceptTerms() {
    val title = app.getString(R.string.tos_dialog_title)
    waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && title in texts(it.window!!.decorView) } as AlertDialog? }
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    waitUntil { app.get<SyncTimeStorage>().getLastSyncTime() > 0 }
}

/** Starts the main screen that a later start shows, and answers the terms dialog that comes on top of it. */
fun startMain(): ActivityController<MainActivityMVVM> =
    Robolectric.buildActivity(MainActivityMVVM::class.java).setup().also { acceptTerms() }

/** Opens the main screen that a later start shows, once it lists [name]. */
fun openMain(name: String): MainActivityMVVM {
    val main = startMain().get()
    waitUntil { texts(main.window.decorView).contains(name) }
    return main
}

/** Opens the action sheet of the listed document and picks [action] in it. */
fun pickAction(main: Activity, action: String) {
    views(main.window.decorView).first { it.id == R.id.document_more }.performClick()
    ShadowLooper.idleMainLooper()
    click(ShadowDialog.getLatestDialog().window!!.decorView, action)
}

/** Long-presses the listed document [first], then taps each of [more]: select mode with all of them ticked. */
fun select(main: Activity, first: String, vararg more: String) {
    waitUntil { texts(main.window.decorView).containsAll(listOf(first) + more) }
    views(main.window.decorView).first { it is TextView && it.text.toString() == first }
        .let { v -> generateSequence(v) { it.parent as? View }.first { it.isLongClickable } }.performLongClick()
    ShadowLooper.idleMainLooper()
    more.forEach { click(main.window.decorView, it) }
}

/**
 * Pulls [main]'s shown list down with one finger, far enough to refresh it, and waits until the refresh ends. Robolectric
 * ends the spinner's move without the spinner view's onAnimationEnd, which starts the refresh on a device: it is called here.
 */
fun pullToRefresh(main: Activity) {
    val layout = views(main.window.decorView).filterIsInstance<SwipeRefreshLayout>().first { it.isShown }
    val t = SystemClock.uptimeMillis()
    (0..10).forEach { i -> layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, 100f, 10f + i * 50f, 0)) }
    layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110L, MotionEvent.ACTION_UP, 100f, 510f, 0))
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    check(layout.isRefreshing)
    val spinner = SwipeRefreshLayout::class.java.getDeclaredField("mCircleView").apply { isAccessible = true }.get(layout)
    View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    waitUntil { !layout.isRefreshing }
}

/** The dialog on top once it shows, not a sheet (a question that comes after a background check). */
fun shownDialog(): View = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !is BottomSheetDialog } }.window!!.decorView

/** Taps the shown button described as [title] (a selection bar's action). */
fun tapDescribed(main: Activity, title: String) {
    views(main.window.decorView).first { it.contentDescription == title }.performClick()
    ShadowLooper.idleMainLooper()
}

/** Opens the listed folder [name] on the move screen; a tap while its list loads again is lost: tap again. */
fun openFolder(move: Activity, name: String) = waitUntil {
    if (move.title != name && name in texts(move.window.decorView)) click(move.window.decorView, name)
    move.title == name
}

/** The action bar that [activity]'s theme gives it (the decor's toolbar). */
fun actionBar(activity: Activity): View = activity.window.decorView.findViewById(androidx.appcompat.R.id.action_bar)

/** Taps the item [title] in the shown action bar of [activity] (or in the toolbar [toolbar]): its button, else the overflow button and then the item in the menu that opens. */
fun tapActionItem(activity: Activity, title: String, toolbar: View = actionBar(activity)) {
    ShadowLooper.idleMainLooper()
    val bar = views(toolbar)
    val button = bar.firstOrNull { it is ActionMenuItemView && title in listOf(it.text.toString(), it.contentDescription?.toString()) }
    if (button != null) button.performClick() else {
        bar.first { it.contentDescription == activity.getString(androidx.appcompat.R.string.abc_action_menu_overflow_description) }.performClick()
        ShadowLooper.idleMainLooper()
        val list = shadowOf(app).latestPopupWindow.also { check(it.isShowing) }.contentView.let { it as? ListView ?: views(it).filterIsInstance<ListView>().single() }
        list.performItemClick(null, (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }, 0)
    }
    ShadowLooper.idleMainLooper()
}

/**
 * On a role settings screen, in the dialogs that the first role's rows open: picks [expire] days
 * ("Invitation expires in"), then [reminder] days out of those below the expiry ("Reminder"), types
 * [subject] and [message].
 */
fun setRoleSettings(screen: Activity, expire: Int, reminder: Int, subject: String, message: String) {
    fun tap(row: Int): View {
        waitFor { views(screen.window.decorView).firstOrNull { it.id == row && it.isShown } }.performClick()
        ShadowLooper.idleMainLooper()
        return waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
    }
    fun pick(row: Int, days: Int) = views(tap(row)).filterIsInstance<NumberPicker>().single().also { it.value = days }
        .also { click(it.rootView, screen.getString(R.string.ok)) }
    fun type(row: Int, text: String) = tap(row).let { views(it).filterIsInstance<EditText>().single().setText(text); click(it, screen.getString(R.string.ok)) }
    pick(R.id.tv_role_settings_expires_in, expire)
    assertEquals(expire - 1, pick(R.id.tv_role_settings_reminder_in, reminder).maxValue)
    type(R.id.tv_role_settings_subject, subject)
    type(R.id.tv_role_settings_message, message)
}
