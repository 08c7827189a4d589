package com.dratavo.signnownew.screen_editor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfProcessor
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dratavo.signnownew.BlankWebViewActivity
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.screen_editor.activity.TextToolActivity
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.utils.attachment.LoginManager
import com.dratavo.signnownew.view.dialogues.alert.SimpleAlertDialog
import com.google.gson.JsonParser
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApplianceServer

/** Open a document from the server in the editor, fill a text field and save it. */
@RunWith(RobolectricTestRunner::class)
class EditorTest : KoinComponent {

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
    fun openDocumentFillTextFieldAndSave() {
        await(get<ApiHelper>().loginWithPassword(EMAIL, PASSWORD).flatMap { get<LoginManager>().login(it) })
        await(get<SyncRepository>().sync(true))
        val file = MultipartBody.Part.createFormData("file", "form.pdf", PDF.toByteArray().toRequestBody("application/pdf".toMediaType()))
        val id = await(get<ApiAuthInterface>().uploadNewDocument(file, MultipartBody.Part.createFormData("client_timestamp", "1"))).id
        call("PUT", id, """{"fields":[{"type":"text","role":"Signer 1","json_attributes":{"page_number":0,"x":50,"y":50,
            |"width":200,"height":20,"required":true,"name":"Name","label":"Name"}}]}""".trimMargin())
        val folderId = FolderTypeResolver.getDocumentsFolderId()
        await(get<SyncRepository>().downloadDocument(id, folderId))
        val path = get<DocumentsStorage>().getDocumentById(id).blockingGet().documentPath!!

        val host = Robolectric.buildActivity(BlankWebViewActivity::class.java).setup().get()
        get<OpenDocumentManager>().openDocument(host, id, folderId, path)
        val intent = waitFor { shadowOf(host).nextStartedActivity }
        val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        assertEquals(1, editor.getMainPdfRenderer()?.renderItemsCount)
        val page = waitFor { editor.supportFragmentManager.fragments.filterIsInstance<PdfPageFragment>().firstOrNull()?.view }
        waitFor { find(page) { it is TextView && it.text == "Name" && it.hasOnClickListeners() } }.performClick()

        val toolIntent = waitFor { shadowOf(editor).nextStartedActivity }
        val tool = Robolectric.buildActivity(TextToolActivity::class.java, toolIntent).setup().get()
        tool.findViewById<EditText>(R.id.edit_text).setText("Alice Smith")
        tool.findViewById<View>(R.id.done).performClick()
        shadowOf(editor).receiveResult(toolIntent, Activity.RESULT_OK, shadowOf(tool).resultIntent)
        editor.onBackPressed()
        waitFor { editor.supportFragmentManager.fragments.filterIsInstance<SimpleAlertDialog>().firstOrNull()?.view }
            .findViewById<View>(R.id.positive_button).performClick()
        waitFor { editor.isFinishing.takeIf { it } }
        val texts = JsonParser.parseString(call("GET", id, null)).asJsonObject.getAsJsonArray("texts")
        assertEquals("Alice Smith", texts?.single()?.asJsonObject?.get("data")?.asString)
    }

    /** Calls document/{id} on the server directly, as the document owner. */
    private fun call(method: String, id: String, json: String?): String {
        val c = URL(server.baseUrl() + "document/" + id).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer " + get<TokenStorage>().getAccessToken())
        if (json != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.toByteArray()) }
        }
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
        val PDF = """%PDF-1.4
1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj
2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj
3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]>>endobj
trailer<</Root 1 0 R>>
%%EOF
"""
    }
}

/**
 * Robolectric has no pdfium (the native part behind Android's PdfRenderer): pages are counted and
 * sized from the file's page objects; rendering leaves the bitmap as it is.
 */
@Implements(PdfProcessor::class)
class ShadowPdfProcessor {
    private var sizes: List<Pair<Int, Int>> = emptyList()

    @Implementation
    fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        sizes = Regex("""/Type\s*/Page\b[^>]*?/MediaBox\s*\[\s*[\d.]+\s+[\d.]+\s+([\d.]+)\s+([\d.]+)""")
            .findAll(text).map { it.groupValues[1].toFloat().toInt() to it.groupValues[2].toFloat().toInt() }.toList()
    }

    @Implementation fun getNumPages() = sizes.size
    @Implementation fun getPageWidth(page: Int) = sizes[page].first
    @Implementation fun getPageHeight(page: Int) = sizes[page].second
    @Implementation fun retainPage(page: Int) = Unit
    @Implementation fun releasePage(page: Int) = Unit
    @Implementation fun ensurePdfDestroyed() = Unit
    @Implementation fun getPdfFormType() = PdfProcessor.PDF_FORM_TYPE_NONE

    @Implementation
    fun renderPage(page: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams?, forPrinting: Boolean) = Unit
}
