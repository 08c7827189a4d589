package com.dratavo.signnownew.screen_editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.dratavo.signnownew.BlankWebViewActivity
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.CreateTextFieldActivity
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.dratavo.signnownew.view.dialogs.MenuItemType
import com.dratavo.signnownew.Features
import com.dratavo.signnownew.kiosk_mode.KioskSettingsActivity
import com.dratavo.signnownew.screen_kiosk_editor.KioskEditorActivity
import com.dratavo.signnownew.screen_main.fragment.documents.protected_docs.ProtectedDocumentsFragment
import com.dratavo.signnownew.view.dialogs.SelectToolDialog
import com.dratavo.signnownew.view.dialogues.alert.SimpleAlertDialog
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.screen_multisignature.MultisignatureActivity
import com.dratavo.signnownew.utils.attachment.LoginManager
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** Editor jobs around the document: saved signatures, preparing fields, protected documents, kiosk. */
@RunWith(RobolectricTestRunner::class)
class EditorJobsTest : KoinComponent {

    private lateinit var server: ApplianceServer

    @Before
    fun signIn() {
        server = ApplianceServer(System.getenv("APPLIANCE_CLIENT_ID"), System.getenv("APPLIANCE_CLIENT_SECRET")).start(0)
        server.addUser(EMAIL, PASSWORD)
        DefaultSharedPreferences().setBaseUrl(server.baseUrl())
        await(get<ApiHelper>().loginWithPassword(EMAIL, PASSWORD).flatMap { get<LoginManager>().login(it) })
        await(get<SyncRepository>().sync(true))
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun drawnSignatureReachesServerAndComesBackInList() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MultisignatureActivity::class.java).putExtra("is_initials", false)
        val list = Robolectric.buildActivity(MultisignatureActivity::class.java, intent).setup().get()
        waitFor { find(list.window.decorView) { it is TextView && it.text == "Add new signature" } }.performClick()
        val drawIntent = waitFor { shadowOf(list).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        val draw = Robolectric.buildActivity(Class.forName(drawIntent.component!!.className) as Class<Activity>, drawIntent).setup().get()
        val pad = draw.findViewById<View>(R.id.signature_draw_view)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 150f)
            .forEach { (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x / 2, 0)) }
        draw.findViewById<View>(R.id.signature_done_button).performClick()
        waitFor { draw.isFinishing.takeIf { it } }

        val reopened = Robolectric.buildActivity(MultisignatureActivity::class.java, intent).setup().get()
        val rv = reopened.findViewById<RecyclerView>(R.id.multisignature_rv)
        val signatures = waitFor { (rv.adapter!!.javaClass.getMethod("getSignatures").invoke(rv.adapter) as List<*>).takeIf { it.isNotEmpty() } }
        assertEquals(1, signatures.size)
        assertNotNull(await(get<ApiHelper>().getDrawSignature(false)).id)
    }

    @Test
    fun ownerAddsTextFieldAndSaves() {
        val (id, folderId, path) = storedDocument()
        val host = Robolectric.buildActivity(BlankWebViewActivity::class.java).setup().get()
        get<OpenDocumentManager>().openDocument(host, id, folderId, path)
        val editorIntent = waitFor { shadowOf(host).nextStartedActivity }
        val editor = Robolectric.buildActivity(EditorActivity::class.java, editorIntent).setup().get()
        val page = waitFor { editor.supportFragmentManager.fragments.filterIsInstance<PdfPageFragment>().firstOrNull()?.takeIf { it.view != null } }
        val overlay = page.requireView().findViewById<View>(R.id.overlay_view)
        waitFor { shadowOf(overlay).onTouchListener }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, it, 60f, 60f, 0)) }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val menu = waitFor { (page.childFragmentManager.fragments.filterIsInstance<SelectToolDialog>().firstOrNull()?.dialog as? AlertDialog)?.listView }
        menu.performItemClick(null, (0 until menu.adapter.count).first { menu.adapter.getItem(it) == editor.getString(MenuItemType.TEXT_FIELD.title) }, 0)

        val fieldIntent = waitFor { shadowOf(editor).nextStartedActivity }
        val fieldScreen = Robolectric.buildActivity(CreateTextFieldActivity::class.java, fieldIntent).setup().get()
        waitFor { find(fieldScreen.window.decorView) { it is TextView && it.text == "Signer 1" } }.performClick()
        fieldScreen.findViewById<EditText>(R.id.et_label).setText("Name")
        shadowOf(fieldScreen).clickMenuItem(1)
        shadowOf(editor).receiveResult(fieldIntent, Activity.RESULT_OK, shadowOf(fieldScreen).resultIntent)
        ShadowLooper.idleMainLooper()
        editor.onBackPressed()
        ShadowLooper.idleMainLooper()
        waitFor { editor.supportFragmentManager.fragments.filterIsInstance<SimpleAlertDialog>().firstOrNull()?.view }
            .findViewById<View>(R.id.positive_button).performClick()
        waitFor { editor.isFinishing.takeIf { it } }
        val fields = JsonParser.parseString(call("GET", id)).asJsonObject.getAsJsonArray("fields")
        assertEquals("text", fields?.single()?.asJsonObject?.get("type")?.asString)
    }

    @Test
    fun protectedDocumentUnlocksWithPasswordAndOpens() {
        server.addUser("bob@example.com", PASSWORD)
        server.addProtectedDocument("bob@example.com", EMAIL, "Lease", PDF.toByteArray(), "1234")
        await(get<SyncRepository>().syncUser())
        val host = Robolectric.buildActivity(BlankWebViewActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ProtectedDocumentsFragment()).commitNow()
        (waitFor { find(host.window.decorView) { it is TextView && it.text == "Lease" } }.parent as View).performClick()
        val dialog = waitFor { host.supportFragmentManager.fragments.firstNotNullOfOrNull { f -> f.childFragmentManager.fragments.filterIsInstance<InputTextDialog>().firstOrNull()?.view } }
        dialog.findViewById<EditText>(R.id.et).setText("1234")
        dialog.findViewById<View>(R.id.positive_button).performClick()
        assertEquals(EditorActivity::class.java.name, waitFor { shadowOf(host).nextStartedActivity }.component?.className)
    }

    @Test
    fun kioskEditorOpensAfterPasscodeIsSet() {
        server.addSubscription(EMAIL, "business_monthly", false, null)
        await(get<SyncRepository>().syncUser())
        assertTrue(Features.KIOSK_MODE.isFeatureAvailable())
        val (id, folderId, path) = storedDocument()
        val host = Robolectric.buildActivity(BlankWebViewActivity::class.java).setup().get()
        get<OpenDocumentManager>().openKioskSettings(host, id, folderId, path)
        val settings = Robolectric.buildActivity(KioskSettingsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        repeat(2) { waitFor { settings.findViewById<EditText>(R.id.pin_view) }.also { it.setText("1234"); ShadowLooper.idleMainLooper() } }
        waitFor { settings.findViewById<View>(R.id.btn_kiosk_start) }.performClick()
        val kiosk = Robolectric.buildActivity(KioskEditorActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertEquals(1, waitFor { kiosk.getMainPdfRenderer()?.renderItemsCount })
    }

    /** Uploads a one-page PDF and downloads it as the app does: its id, folder and local path. */
    private fun storedDocument(): Triple<String, String, String> {
        val file = MultipartBody.Part.createFormData("file", "form.pdf", PDF.toByteArray().toRequestBody("application/pdf".toMediaType()))
        val id = await(get<ApiAuthInterface>().uploadNewDocument(file, MultipartBody.Part.createFormData("client_timestamp", "1"))).id
        val folderId = FolderTypeResolver.getDocumentsFolderId()
        await(get<SyncRepository>().downloadDocument(id, folderId))
        return Triple(id, folderId, get<DocumentsStorage>().getDocumentById(id).blockingGet().documentPath!!)
    }

    /** Calls document/{id} on the server directly, as the document owner. */
    private fun call(method: String, id: String): String {
        val c = URL(server.baseUrl() + "document/" + id).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer " + get<TokenStorage>().getAccessToken())
        assertEquals(200, c.responseCode)
        return c.inputStream.readBytes().decodeToString()
    }

    private fun find(v: View, match: (View) -> Boolean): View? = when {
        match(v) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), match) }
        else -> null
    }

    private fun <T> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun <T> await(o: Observable<T>): T {
        val result = o.subscribeOn(Schedulers.io()).firstOrError().toFuture()
        waitFor { result.takeIf { it.isDone } }
        return result.get(1, TimeUnit.SECONDS)
    }

    private companion object {
        const val EMAIL = "alice@example.com"
        const val PASSWORD = "secret"
        const val PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n"
    }
}
