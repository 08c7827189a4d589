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
import android.widget.EditText
import android.widget.TextView
import com.dratavo.signnownew.BlankWebViewActivity
import com.dratavo.signnownew.app
import com.dratavo.signnownew.await
import com.dratavo.signnownew.call
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.uploadPdf
import com.dratavo.signnownew.views
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.waitUntil
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.screen_editor.activity.TextToolActivity
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.view.dialogues.alert.SimpleAlertDialog
import com.google.gson.JsonParser
import com.signnow.android.appliance.R
import java.io.FileInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.android.ext.android.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.server.ApplianceServer

/** Open a document from the server in the editor, fill a text field and save it. */
@RunWith(RobolectricTestRunner::class)
class EditorTest : KoinComponent {

    private lateinit var server: ApplianceServer

    @Before
    fun start() {
        server = startServer()
        signIn(server)
        await(get<SyncRepository>().sync(true))
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun openDocumentFillTextFieldAndSave() {
        val id = uploadPdf()
        call(server, "PUT", "document/$id", """{"fields":[{"type":"text","role":"Signer 1","json_attributes":{"page_number":0,"x":50,"y":50,
            |"width":200,"height":20,"required":true,"name":"Name","label":"Name"}}]}""".trimMargin())
        val editor = openEditor(id)
        assertEquals(1, editor.getMainPdfRenderer()?.renderItemsCount)
        val page = waitFor { editor.supportFragmentManager.fragments.filterIsInstance<PdfPageFragment>().firstOrNull()?.view }
        waitFor { views(page).firstOrNull { it is TextView && it.text == "Name" && it.hasOnClickListeners() } }.performClick()

        val toolIntent = waitFor { shadowOf(editor).nextStartedActivity }
        val tool = Robolectric.buildActivity(TextToolActivity::class.java, toolIntent).setup().get()
        tool.findViewById<EditText>(R.id.edit_text).setText("Alice Smith")
        tool.findViewById<View>(R.id.done).performClick()
        shadowOf(editor).receiveResult(toolIntent, Activity.RESULT_OK, shadowOf(tool).resultIntent)
        saveAndClose(editor)
        val texts = JsonParser.parseString(call(server, "GET", "document/$id")).asJsonObject.getAsJsonArray("texts")
        assertEquals("Alice Smith", texts?.single()?.asJsonObject?.get("data")?.asString)
    }
}

/** Downloads the server document [id] as the app does and opens it in the editor from a host screen. */
fun openEditor(id: String): EditorActivity {
    val (folderId, path) = download(id)
    val host = Robolectric.buildActivity(BlankWebViewActivity::class.java).setup().get()
    app.get<OpenDocumentManager>().openDocument(host, id, folderId, path)
    return Robolectric.buildActivity(EditorActivity::class.java, waitFor { shadowOf(host).nextStartedActivity }).setup().get()
}

/** Downloads the server document [id] into Documents as the app does: its folder and local path. */
fun download(id: String): Pair<String, String> {
    val folderId = FolderTypeResolver.getDocumentsFolderId()
    await(app.get<SyncRepository>().downloadDocument(id, folderId))
    return folderId to app.get<DocumentsStorage>().getDocumentById(id).blockingGet().documentPath!!
}

/** Leaves the editor, answering its save question yes, and waits until it has closed. */
fun saveAndClose(editor: EditorActivity) {
    editor.onBackPressed()
    waitFor { editor.supportFragmentManager.fragments.filterIsInstance<SimpleAlertDialog>().firstOrNull()?.view }
        .findViewById<View>(R.id.positive_button).performClick()
    waitUntil { editor.isFinishing }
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
