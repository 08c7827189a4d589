package com.dratavo.signnownew.screen_editor

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dratavo.signnownew.view.zoom.ZoomLayout
import org.robolectric.shadows.ShadowLooper
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfProcessor
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dratavo.signnownew.BlankWebViewActivity
import com.dratavo.signnownew.PDF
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
import com.dratavo.signnownew.screen_editor.activity.DateTextToolActivity
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.screen_editor.activity.TextToolActivity
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.view.dialogues.alert.SimpleAlertDialog
import com.google.gson.JsonParser
import com.signnow.android.appliance.R
import java.io.File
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import stubs.server.ApplianceServer

/** Open a document from the server in the editor, fill each kind of field as its signer and save it. */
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
        val (id, editor, field) = openWithField("text", "Name")
        assertEquals(1, editor.getMainPdfRenderer()?.renderItemsCount)
        field.performClick()
        val toolIntent = waitFor { shadowOf(editor).nextStartedActivity }
        val tool = Robolectric.buildActivity(TextToolActivity::class.java, toolIntent).setup().get()
        tool.findViewById<EditText>(R.id.edit_text).setText("Alice Smith")
        tool.findViewById<View>(R.id.done).performClick()
        shadowOf(editor).receiveResult(toolIntent, Activity.RESULT_OK, shadowOf(tool).resultIntent)
        saveFilled(id, editor)
        assertEquals("Alice Smith", saved(id, "texts").single().asJsonObject["data"].asString)
    }

    @Test
    fun checkboxFieldIsCheckedAndSaved() {
        val (id, editor, field) = openWithField("checkbox", "Agree")
        field.performClick()
        saveFilled(id, editor)
        assertEquals(1, saved(id, "checks").size())
    }

    @Test
    fun signatureFieldIsDrawnAndSaved() {
        val (id, editor, field) = openWithField("signature", "Sign here")
        field.performClick()
        val drawIntent = waitFor { shadowOf(editor).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        val draw = Robolectric.buildActivity(Class.forName(drawIntent.component!!.className) as Class<Activity>, drawIntent).setup().get()
        val pad = draw.findViewById<View>(R.id.signature_draw_view)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 150f)
            .forEach { (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x / 2, 0)) }
        draw.findViewById<View>(R.id.signature_done_button).performClick()
        waitUntil { draw.isFinishing }
        shadowOf(editor).receiveResult(drawIntent, Activity.RESULT_OK, shadowOf(draw).resultIntent)
        saveFilled(id, editor)
        assertEquals(1, saved(id, "signatures").size())
    }

    @Test
    fun dateFieldIsPickedAndSaved() {
        val date = "13435fa6c2a17f83177fcbb5c4a9376ce85befeb"
        val (id, editor, field) = openWithField("text", "Due", ""","validator_id":"$date"""") // the server serves its validator
        field.performClick()
        val toolIntent = waitFor { shadowOf(editor).nextStartedActivity }
        val tool = Robolectric.buildActivity(DateTextToolActivity::class.java, toolIntent).setup().get()
        tool.findViewById<DatePicker>(R.id.datePicker).updateDate(2024, 0, 15)
        shadowOf(editor).receiveResult(toolIntent, Activity.RESULT_OK, shadowOf(tool).resultIntent)
        saveFilled(id, editor)
        assertEquals("01/15/2024", saved(id, "texts").single().asJsonObject["data"].asString)
    }

    @Test
    fun dropdownOptionIsChosenAndSaved() {
        val (id, editor, field) = openWithField("enumeration", "Color", doc = ""","enumeration_options":
            |[{"id":"1","enumeration_id":"f1","data":"Red"},{"id":"2","enumeration_id":"f1","data":"Blue"}]""".trimMargin())
        field.performClick()
        val page = editor.supportFragmentManager.fragments.filterIsInstance<PdfPageFragment>().single()
        val list = waitFor { (page.childFragmentManager.findFragmentByTag("dropdown") as? DialogFragment)?.dialog?.let { (it as AlertDialog).listView } }
        list.performItemClick(null, 1, 0)
        saveFilled(id, editor)
        assertEquals("Blue", saved(id, "texts").single().asJsonObject["data"].asString)
    }

    @Test
    fun radioChoiceIsSaved() {
        fun radio(id: String, value: String) = """{"radio_id":"$id","page_number":0,"x":50,"y":50,"width":20,"height":20,"value":"$value","checked":false}"""
        val (id, editor, _) = openWithField("radiobutton", "Size", field = ""","radio":[${radio("r1", "S")},${radio("r2", "L")}]""")
        waitFor { views(editor.window.decorView).filterIsInstance<RadioButton>().firstOrNull { it.text == "L" } }.performClick()
        saveFilled(id, editor)
        val radios = saved(id, "radiobuttons").single().asJsonObject["radio"].asJsonArray.map { it.asJsonObject }
        assertEquals("L", radios.single { it["checked"].asBoolean }["value"].asString)
    }

    @Test
    fun attachmentFieldTakesAFileAndUploadsIt() {
        val (id, editor, field) = openWithField("attachment", "Id card")
        field.performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView }.performItemClick(null, 1, 0)
        val chooser = waitFor { shadowOf(editor).nextStartedActivity }
        val file = File(app.cacheDir, "card.pdf").apply { writeText(PDF) }
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        saveFilled(id, editor)
        assertEquals("card.pdf", saved(id, "attachments").single().asJsonObject["original_filename"].asString)
    }

    @Test
    fun attachmentFieldTakesACameraPicture() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val cameraApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp)
        val (id, editor, field) = openWithField("attachment", "Id card")
        field.performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView }.performItemClick(null, 2, 0)
        val camera = waitFor { shadowOf(editor).nextStartedActivity }
        val photo = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(photo)!!.use { it.write(PDF.toByteArray()) } // the camera app
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null)
        saveFilled(id, editor)
        assertEquals(photo.lastPathSegment, saved(id, "attachments").single().asJsonObject["original_filename"].asString)
    }

    /** On 3 pages, a swipe turns to the next and the previous page, "n of N" shows which; a text on page 3 is saved. */
    @Test
    fun swipeTurnsPagesShowsPageNumberAndPageThreeIsSaved() {
        val (id, editor) = openPages(PAGE_THREE_FIELD)
        val pager = editor.findViewById<PdfViewPager>(R.id.view_pager)
        val indicator = editor.findViewById<TextView>(R.id.page_indicator)
        swipe(editor, true)
        waitUntil { pager.currentItem == 1 && indicator.text == "2 of 3" }
        swipe(editor, true)
        waitUntil { pager.currentItem == 2 && indicator.text == "3 of 3" }
        typeOnPageThree(editor)
        swipe(editor, false)
        waitUntil { pager.currentItem == 1 && indicator.text == "2 of 3" }
        saveFilled(id, editor)
        assertEquals("Page three", saved(id, "texts").single().asJsonObject["data"].asString)
    }

    /** A zoomed page pans with the swipe until its edge shows, then the swipe turns it; come back to, it zooms again. */
    @Test
    fun zoomedPagePansBeforeItTurnsAndZoomsWhenComeBackTo() {
        val editor = openPages("").second
        val pager = editor.findViewById<PdfViewPager>(R.id.view_pager)
        val engine = page(editor, 0).requireView().findViewById<ZoomLayout>(R.id.zoom_layout).getEngine()
        engine.moveTo(2f, 0f, 0f, false)
        swipe(editor, true)
        assertEquals(0 to true, pager.currentItem to (engine.panX < 0f))
        swipe(editor, true) // to the page's right edge
        swipe(editor, true)
        waitUntil { pager.currentItem == 1 }
        engine.moveTo(1f, 0f, 0f, false)
        swipe(editor, false)
        waitUntil { pager.currentItem == 0 }
        engine.zoomBy(2f, 0f, 0f)
        assertEquals(2f, engine.zoom)
    }

    /** A tap on a thumbnail two pages away shows that page's image and fields (a text typed there is saved), and so does the tap back to page 1. */
    @Test
    fun thumbnailTapTwoPagesAwayShowsThatPageAndItsFields() {
        val (id, editor) = openPages(PAGE_THREE_FIELD)
        val thumbnails = editor.findViewById<RecyclerView>(R.id.scroll_bar_recycler_view)
        listOf(2, 0).forEach { index ->
            waitFor { thumbnails.findViewHolderForAdapterPosition(index)?.itemView?.takeIf { it.findViewById<View>(R.id.iv_preview).isActivated } }.performClick()
            waitUntil { editor.findViewById<PdfViewPager>(R.id.view_pager).currentItem == index && editor.findViewById<TextView>(R.id.page_indicator).text == "${index + 1} of 3" }
            waitUntil { page(editor, index).requireView().findViewById<ImageView>(R.id.iv_page).drawable != null } // the full page, not the preview alone
            if (index == 2) typeOnPageThree(editor)
        }
        saveFilled(id, editor)
        assertEquals("Page three", saved(id, "texts").single().asJsonObject["data"].asString)
    }

    /**
     * Two fingers side by side moving apart zoom the page and don't turn it, on the first page and on one come back to, on
     * the page's image and below it (a screen taller than the page); at zoom 1 a swipe turns it.
     */
    @Test
    @Config(qualifiers = "h640dp")
    fun sideBySidePinchZoomsAndDoesNotTurnThePage() {
        val editor = openPages("").second
        val pager = editor.findViewById<PdfViewPager>(R.id.view_pager)
        val engine = page(editor, 0).requireView().findViewById<ZoomLayout>(R.id.zoom_layout).getEngine()
        for (y in listOf(200f, 200f, pager.height - 20f, pager.height - 20f)) {
            drag(editor) { t ->
                fun event(i: Int, action: Int, fingers: Int) = MotionEvent.obtain(t, t + i * 10L, action, fingers,
                    Array(fingers) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } },
                    Array(fingers) { MotionEvent.PointerCoords().apply { x = if (it == 0) 150f - 20f * i else 170f + 20f * i; this.y = y } },
                    0, 0, 1f, 1f, 0, 0, 0, 0)
                val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
                listOf(event(0, MotionEvent.ACTION_DOWN, 1), event(0, MotionEvent.ACTION_POINTER_DOWN or second, 2)) +
                    (1..5).map { event(it, MotionEvent.ACTION_MOVE, 2) } + event(5, MotionEvent.ACTION_POINTER_UP or second, 2)
            }
            assertEquals("pinch at y=$y of ${pager.height}", 0 to true, pager.currentItem to (engine.zoom > 1f))
            engine.moveTo(1f, 0f, 0f, false)
            swipe(editor, true)
            waitUntil { pager.currentItem == 1 }
            swipe(editor, false)
            waitUntil { pager.currentItem == 0 }
        }
    }

    /** A new server document of 3 pages with more document keys [doc], opened in the editor once its first page takes touches: its id and the editor. */
    private fun openPages(doc: String): Pair<String, EditorActivity> {
        val id = uploadPdf(pdf = PDF.replace("/Kids[3 0 R]/Count 1", "/Kids[3 0 R 4 0 R 5 0 R]/Count 3")
            .replace("trailer", "4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]>>endobj\n5 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]>>endobj\ntrailer"))
        if (doc.isNotEmpty()) call(server, "PUT", "document/$id", "{${doc.substring(1)}}")
        val editor = openEditor(id)
        waitFor { shadowOf(page(editor, 0).requireView().findViewById<View>(R.id.overlay_view)).onTouchListener }
        return id to editor
    }

    /** Types "Page three" in the text field of page 3 ([PAGE_THREE_FIELD]), shown in [editor]. */
    private fun typeOnPageThree(editor: EditorActivity) {
        waitFor { views(page(editor, 2).requireView().findViewById(R.id.overlay_view)).firstOrNull { it.hasOnClickListeners() } }.performClick()
        val toolIntent = waitFor { shadowOf(editor).nextStartedActivity }
        val tool = Robolectric.buildActivity(TextToolActivity::class.java, toolIntent).setup().get()
        tool.findViewById<EditText>(R.id.edit_text).setText("Page three")
        tool.findViewById<View>(R.id.done).performClick()
        shadowOf(editor).receiveResult(toolIntent, Activity.RESULT_OK, shadowOf(tool).resultIntent)
    }

    private fun page(editor: EditorActivity, index: Int) = waitFor {
        editor.supportFragmentManager.fragments.filterIsInstance<PdfPageFragment>().firstOrNull { it.arguments?.getInt("PAGE_NUMBER") == index && it.view != null }
    }

    /** Swipes the pager of [editor] right to left ([next]) or left to right, fast across most of it, then lets it settle. */
    private fun swipe(editor: EditorActivity, next: Boolean) = drag(editor) { t ->
        val (from, to) = if (next) 250f to 30f else 30f to 250f
        (0..5).map { i -> MotionEvent.obtain(t, t + i * 10L, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, 200f, 0) }
    }

    /** Gives the pager of [editor] the touch events [events] (from the time they start at), the last finger up 10 ms after them, then lets it settle. */
    private fun drag(editor: EditorActivity, events: (Long) -> List<MotionEvent>) {
        val pager = editor.findViewById<ViewPager>(R.id.view_pager)
        var state = ViewPager.SCROLL_STATE_IDLE
        val listener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(changed: Int) { state = changed }
        }
        pager.addOnPageChangeListener(listener)
        val last = events(SystemClock.uptimeMillis()).onEach { pager.dispatchTouchEvent(it) }.last()
        pager.dispatchTouchEvent(MotionEvent.obtain(last.downTime, last.eventTime + 10L, MotionEvent.ACTION_UP, last.x, last.y, 0))
        // Runs the pager's scroll to its end (the page shown, the others hidden), as the frames that Robolectric does not draw would.
        waitUntil { pager.computeScroll(); state == ViewPager.SCROLL_STATE_IDLE }
        pager.removeOnPageChangeListener(listener)
    }

    /**
     * A new server document with one field "f1" of [type] named [name] for Signer 1 ([attrs]: more of its json_attributes,
     * [field]: more of its own keys, [doc]: more document keys), opened in the editor: its id, the editor and the field's view.
     */
    private fun openWithField(type: String, name: String, attrs: String = "", doc: String = "", field: String = ""): Triple<String, EditorActivity, View> {
        val id = uploadPdf()
        call(server, "PUT", "document/$id", """{"fields":[{"id":"f1","type":"$type","role":"Signer 1"$field,"json_attributes":{"page_number":0,
            |"x":50,"y":50,"width":200,"height":20,"required":true,"name":"$name","label":"$name"$attrs}}]$doc}""".trimMargin())
        val editor = openEditor(id)
        val page = waitFor { editor.supportFragmentManager.fragments.filterIsInstance<PdfPageFragment>().firstOrNull()?.view }
        return Triple(id, editor, waitFor { views(page.findViewById(R.id.overlay_view)).firstOrNull { it.hasOnClickListeners() } })
    }

    /** Waits until the editor of the document [id] has kept the filled value, then saves and closes it. */
    private fun saveFilled(id: String, editor: EditorActivity) {
        val tools = getKoin().getScope(id).get<EditorToolsManager>()
        waitUntil { tools.hasLocalChanges() }
        saveAndClose(editor)
    }

    private fun saved(id: String, key: String) = JsonParser.parseString(call(server, "GET", "document/$id")).asJsonObject.getAsJsonArray(key)
}

/** The document keys of a text field "Name" on page 3 (page_number 2) for Signer 1. */
private const val PAGE_THREE_FIELD = ""","fields":[{"id":"f1","type":"text","role":"Signer 1","json_attributes":{"page_number":2,
    "x":50,"y":50,"width":200,"height":20,"required":true,"name":"Name","label":"Name"}}]"""

/** Downloads the server document [id] as the app does and opens it in the editor from a host screen. */
fun openEditor(id: String): EditorActivity = startEditor(id).get()

/** [openEditor] with the editor's lifecycle in hand. */
fun startEditor(id: String): ActivityController<EditorActivity> {
    val (folderId, path) = download(id)
    val host = Robolectric.buildActivity(BlankWebViewActivity::class.java).setup().get()
    app.get<OpenDocumentManager>().openDocument(host, id, folderId, path)
    return Robolectric.buildActivity(EditorActivity::class.java, waitFor { shadowOf(host).nextStartedActivity }).setup()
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
