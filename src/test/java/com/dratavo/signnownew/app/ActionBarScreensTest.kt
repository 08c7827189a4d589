/*
 * Robolectric tests that run against a stub ApplianceServer, which is started and signed into
 * before each test and stopped after it. Each test opens the editor on a document, either uploaded
 * or written locally, and drives a screen through its action-bar items with tapActionItem. It then
 * hands the screen's result back to the editor by hand. Outcomes are checked by saving and reading
 * page sizes from the bytes the server stored.
 */
package com.dratavo.signnownew.app

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.dratavo.signnownew.click
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.BlankWebViewActivity
import com.dratavo.signnownew.actionBar
import com.dratavo.signnownew.app
import com.dratavo.signnownew.await
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.CreateTextFieldActivity
import com.dratavo.signnownew.screen_editor.PdfPageFragment
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.screen_editor.openEditor
import com.dratavo.signnownew.screen_editor.page_editor.PageCroppingActivity
import com.dratavo.signnownew.screen_editor.page_editor.PageRearrangeActivity
import com.dratavo.signnownew.screen_editor.pickFromAddMenu
import com.dratavo.signnownew.screen_editor.saveAndClose
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.screen_main.action.ContentAction
import com.dratavo.signnownew.settingfield.holder.TextFieldDTO
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.tapActionItem
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.uploadPdf
import com.dratavo.signnownew.view.dialogs.MenuItemType
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.views
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.waitUntil
import com.signnow.android.appliance.R
import java.io.File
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
import stubs.server.ApplianceServer

/**
 * Screens whose controls are options-menu items get an action bar from their theme: each shows its
 * title and items there, and a tap on the shown item does the screen's job.
 */
@RunWith(RobolectricTestRunner::class)
class ActionBarScreensTest : KoinComponent {

    private lateinit var server: ApplianceServer

    @Before
    fun start() {
        // The server must start first: startServer points the app's base URL at it, and signIn
        // adds the user there.
        server = startServer()
        signIn(server)
    }

    @After
    fun stop() {
        // Stopping here means each test gets its own server.
        server.stop()
    }

    @Test
    fun fieldScreenConfirmsFieldFromShownOkItem() {
        val editor = openEditor(uploadPdf())
        val intent = pickFromAddMenu(editor, MenuItemType.TEXT_FIELD)
        val screen = Robolectric.buildActivity(CreateTextFieldActivity::class.java, intent).setup().get()
        // The Signer 1 row is waited for because it may appear only after the looper runs.
        waitFor { views(screen.window.decorView).firstOrNull { it is TextView && it.text == "Signer 1" } }.performClick()
        screen.findViewById<EditText>(R.id.et_label).setText("Name")
        tapActionItem(screen, "OK")
        assertTrue(screen.isFinishing)
        // The typed label must reach the TextFieldDTO under CALLBACK_DTO in the result intent.
        assertEquals("Name", shadowOf(screen).resultIntent.getParcelableExtra<TextFieldDTO>("CALLBACK_DTO")!!.label)
    }

    @Test
    fun newDocumentPagesAreRearrangedFromShownItems() {
        val (editor, intent) = pageTool(ContentAction.REARRANGE_PAGE)
        val screen = Robolectric.buildActivity(PageRearrangeActivity::class.java, intent).setup().get()
        assertTrue("Rearrange pages" in texts(actionBar(screen)))
        val pages = screen.findViewById<RecyclerView>(R.id.rv_image_picker).adapter!!
        // onMove is called by reflection, as a drag would call it, swapping positions 0 and 1.
        pages.javaClass.getMethod("onMove", Int::class.java, Int::class.java).invoke(pages, 0, 1) // a drag
        tapActionItem(screen, "Save")
        // Robolectric does not pass results between separately built activities, so the screen's
        // result is fed to the editor here.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        // The pages start as 40x60 (tall) and 80x30 (wide), so after the swap width > height gives
        // true, false.
        assertEquals(listOf(true, false), uploadedPages(editor).map { (w, h) -> w > h })
    }

    @Test
    fun newDocumentPageIsCroppedFromShownItems() {
        val (editor, intent) = pageTool(ContentAction.CROP_PAGE)
        val screen = Robolectric.buildActivity(PageCroppingActivity::class.java, intent).setup().get()
        assertTrue("Crop page" in texts(actionBar(screen)))
        val crop = screen.findViewById<View>(R.id.iv_cropping_activity)
        // Three touch-downs go down the centre line at 80%, 50% and 30% of the view's height.
        listOf(0.8f, 0.5f, 0.3f).forEach { crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, crop.width / 2f, crop.height * it, 0)) }
        tapActionItem(screen, "Done")
        // Only the result code is handed back, with no data intent.
        shadowOf(editor).receiveResult(intent, shadowOf(screen).resultCode, null)
        // Both pages must end wider than tall, so the 40x60 page has to be cropped to a wide
        // shape.
        assertEquals(listOf(true, true), uploadedPages(editor).map { (w, h) -> w > h })
    }

    /** On a new document (tall page, wide page): the first page deleted, the other rotated, a photo (tall) and a picture file (wide) added from the shown items. */
    @Test
    fun newDocumentPagesAreDeletedRotatedAndAddedFromShownItems() {
        // After deleting the tall page, rotating turns 80x30 into a tall page. The camera photo
        // (40x60) and the imported file (60x40) then give false, false, true.
        val editor = newDocument()
        tapActionItem(editor, "Delete page")
        tapActionItem(editor, "Rotate page")
        val cameraApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } }
        // The shadow package manager needs an app for ACTION_IMAGE_CAPTURE, or the capture intent
        // would not resolve.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp)
        tapActionItem(editor, "Add page")
        click(editor.window.decorView, "Camera")
        val camera = waitFor { shadowOf(editor).nextStartedActivity }
        // The test acts as the camera by writing the photo to the EXTRA_OUTPUT uri that the editor
        // passed.
        app.contentResolver.openOutputStream(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(png(40, 60)) } // the camera app
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null)
        // Two pages: the one left after deletion plus the photo.
        waitUntil { editor.getMainPdfRenderer()!!.renderItemsCount == 2 }
        tapActionItem(editor, "Add page")
        click(editor.window.decorView, "Import")
        val picker = waitFor { shadowOf(editor).nextStartedActivity }
        val picture = Uri.parse("content://com.android.providers.media.documents/document/receipt.png")
        // The content uri must be registered so the editor can read the picture.
        shadowOf(app.contentResolver).registerInputStream(picture, ByteArrayInputStream(png(60, 40)))
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, Intent().setData(picture))
        waitUntil { editor.getMainPdfRenderer()!!.renderItemsCount == 3 }
        assertEquals(listOf(false, false, true), uploadedPages(editor).map { (w, h) -> w > h })
    }

    /**
     * PNG is lossless, so the quality value 90 has no effect.
     */
    private fun png(width: Int, height: Int) = ByteArrayOutputStream().also { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, it) }.toByteArray()

    /** A new two-page document (tall, then wide) opened in the editor, whose shown menu item [action] starts its screen. */
    private fun pageTool(action: ContentAction): Pair<EditorActivity, Intent> {
        val editor = newDocument()
        // The title comes from the action's titleRes, so it matches the shown item.
        tapActionItem(editor, editor.getString(action.titleRes))
        // Tests reuse this intent both to build the tool screen and to return its result.
        return editor to waitFor { shadowOf(editor).nextStartedActivity }
    }

    /** A new two-page document (tall, then wide) opened in the editor. */
    private fun newDocument(): EditorActivity {
        val path = get<LocalDocumentsCache>().getUnsyncedDocPath("scan")
        // Pages are written in order with MediaBoxes of 40x60 (tall) and 80x30 (wide).
        File(path).apply { parentFile!!.mkdirs() }.writeText("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Count 2/Kids[3 0 R 4 0 R]>>endobj\n" +
            "3 0 obj<</Type/Page/MediaBox[0 0 40 60]/Parent 2 0 R>>endobj\n4 0 obj<</Type/Page/MediaBox[0 0 80 30]/Parent 2 0 R>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n")
        // openNewDocument starts the editor from an activity, so a blank host is built first.
        val host = Robolectric.buildActivity(BlankWebViewActivity::class.java).setup().get()
        get<OpenDocumentManager>().openNewDocument(host, path)
        val editor = Robolectric.buildActivity(EditorActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The first page fragment must have a view before menu items act on the page.
        waitFor { editor.supportFragmentManager.fragments.filterIsInstance<PdfPageFragment>().firstOrNull()?.view }
        return editor
    }

    /** Saves the new document of [editor]: the sizes of the pages the server got. */
    private fun uploadedPages(editor: EditorActivity): List<Pair<Int, Int>> {
        saveAndClose(editor)
        // Saving completes in the background, so the test waits until the result intent carries
        // DOCUMENT_ID_KEY.
        val id = waitFor { shadowOf(editor).resultIntent?.getStringExtra("DOCUMENT_ID_KEY") }
        // ISO_8859_1 maps each byte to one char, so binary bytes cannot break decoding. Each
        // MediaBox gives (width, height) in the order it appears in the file.
        return Regex("MediaBox\\[0 0 (\\d+) (\\d+)]").findAll(String(server.documentBytes(id), Charsets.ISO_8859_1))
            .map { it.groupValues[1].toInt() to it.groupValues[2].toInt() }.toList()
    }
}
