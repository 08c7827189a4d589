/*
 * Checks that a gallery picture and a camera photo each end up uploaded as a one-page PDF of the
 * picture, and that the add sheet offers no cloud item. Each test drives the main screen's add
 * sheet through addFromSheet and answers the activity it started with a generated picture. It then
 * saves the new document through saveNewDocument and reads the stored bytes back from the server
 * by id. ShadowPdfDocument makes PdfDocument work under Robolectric: started pages are bitmaps,
 * and writeTo emits the uncompressed layout that assertPictureIn's pattern matches.
 */
package com.dratavo.signnownew.screen_file_picker

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.provider.MediaStore
import com.dratavo.signnownew.app
import com.dratavo.signnownew.signIn
import com.dratavo.signnownew.startServer
import com.dratavo.signnownew.startMain
import com.dratavo.signnownew.texts
import com.dratavo.signnownew.views
import com.dratavo.signnownew.waitFor
import com.dratavo.signnownew.waitUntil
import com.signnow.android.appliance.R
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Signed in against the stand-in server, pictures come in from the main screen's add sheet: a
 * picture picked in the gallery and a photo taken with the camera each become a one-page PDF that
 * opens as a new document and is uploaded when it is saved. No cloud is offered: this build leaves
 * out cloudsModule.
 */
@RunWith(RobolectricTestRunner::class)
class ImagesAndCloudsTest {

    /**
     * JUnit builds a new instance for every test, so each test starts its own server and is signed
     * in before its body runs.
     */
    private val server = startServer().also { signIn(it) }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun galleryPictureBecomesUploadedPdf() {
        val main = addFromSheet(R.string.action_load_from_gallery)
        // The last activity the main screen started, which is the picker the sheet item opened.
        val picker = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action) // the system's picker
        val picture = Uri.parse("content://com.android.providers.media.documents/document/receipt.png")
        // Registers the PNG bytes under that URI, so opening it through the content resolver
        // yields the picture.
        shadowOf(app.contentResolver).registerInputStream(picture, ByteArrayInputStream(image(Bitmap.CompressFormat.PNG)))
        // Returns the URI as the picker's OK result; saveNewDocument then catches the editor that
        // follows.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(picture))

        val id = saveNewDocument(main)
        // Waits until the main screen's texts include the file's base name.
        waitUntil { "receipt" in texts(main.window.decorView) }
        assertPictureIn(server.documentBytes(id))
    }

    @Test
    fun cameraPhotoBecomesUploadedPdf() {
        // Without a registered resolver, Robolectric's package manager finds no activity for the
        // capture intent.
        val cameraApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp)
        val main = addFromSheet(R.string.action_camera)
        val camera = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The URI the app asked the camera to write into; the next line plays the camera app by
        // writing JPEG bytes there.
        val photo = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(photo)!!.use { it.write(image(Bitmap.CompressFormat.JPEG)) } // the camera app
        // Null data, as a camera returns when it has written to EXTRA_OUTPUT, so the app must read
        // the URI it supplied.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null)

        assertPictureIn(server.documentBytes(saveNewDocument(main)))
    }

    @Test
    fun noCloudImportInThisBuild() {
        // the appliance build leaves out cloudsModule, whose managers every cloud screen needs
        val main = startMain().get()
        waitFor { views(main.window.decorView).firstOrNull { it.id == R.id.fab_documents_add } }.performClick()
        // Takes only a dialog whose texts include the camera item, so the check runs on the add
        // sheet and not on another dialog.
        val sheet = waitFor { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) }?.takeIf { app.getString(R.string.action_camera) in it } }
        assertTrue(app.getString(R.string.action_load_from_cloud) !in sheet)
    }

    /** A 40 x 60 blue picture. */
    private fun image(format: Bitmap.CompressFormat) = ByteArrayOutputStream().also {
        // PNG ignores the quality of 90, which applies only to the JPEG. Every pixel is
        // Color.BLUE, 0xFF0000FF.
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(format, 90, it)
    }.toByteArray()

    /** One 40 x 60 page showing the blue picture. */
    private fun assertPictureIn(pdf: ByteArray) = String(pdf, Charsets.ISO_8859_1).let {
        // ISO-8859-1 maps each byte to the char with the same code, so the regex works byte for
        // byte. It wants a stream that opens with two bytes in 00-08 and then one in F0-FF. A blue
        // pixel writes 00 00 FF, and the ranges leave room for JPEG's small colour shifts.
        assertTrue(it.startsWith("%PDF") && "/MediaBox[0 0 40 60]" in it && Regex("stream\n[\u0000-\u0008]{2}[\u00f0-\u00ff]") in it)
    }
}

/**
 * Robolectric has no native part behind Android's PdfDocument: a page's canvas draws into a bitmap
 * of the page's size, and writeTo writes each page as one uncompressed RGB image.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    private val pages = mutableListOf<Bitmap>()

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888).also { pages += it }
        // PdfDocument.Page is built by reflection around a Canvas on the page bitmap, so whatever
        // the app draws on the page ends up in pages.
        return ReflectionHelpers.callConstructor(PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, Canvas(bitmap)), ClassParameter.from(PdfDocument.PageInfo::class.java, info))
    }

    /**
     * Nothing to do here, because drawing already went straight into the page's bitmap.
     */
    @Implementation fun finishPage(page: PdfDocument.Page) = Unit
    @Implementation fun close() = Unit

    @Implementation
    fun writeTo(out: OutputStream) {
        val body = ByteArrayOutputStream().apply { write("%PDF-1.4\n".toByteArray()) }
        fun obj(n: Int, dict: String, stream: ByteArray? = null) {
            // /Length with the stream's byte count is added only when a stream is given.
            body.write("$n 0 obj<<$dict${stream?.let { "/Length ${it.size}" } ?: ""}>>".toByteArray())
            stream?.let { body.write("stream\n".toByteArray()); body.write(it); body.write("\nendstream".toByteArray()) }
            body.write("endobj\n".toByteArray())
        }
        obj(1, "/Type/Catalog/Pages 2 0 R")
        // Page i uses object n = 3 + 3i, its content n + 1 and its image n + 2. Two pages give
        // Kids[3 0 R 6 0 R], with objects 3-5 and 6-8.
        obj(2, "/Type/Pages/Count ${pages.size}/Kids[${pages.indices.joinToString(" ") { "${3 + 3 * it} 0 R" }}]")
        pages.forEachIndexed { i, page ->
            val (n, w, h) = Triple(3 + 3 * i, page.width, page.height)
            obj(n, "/Type/Page/Parent 2 0 R/MediaBox[0 0 $w $h]/Contents ${n + 1} 0 R/Resources<</XObject<</Im0 ${n + 2} 0 R>>>>")
            // Scales the unit-square image to the whole page; a 40 x 60 page gets "q 40 0 0 60 0 0
            // cm /Im0 Do Q".
            obj(n + 1, "", "q $w 0 0 $h 0 0 cm /Im0 Do Q".toByteArray())
            val pixels = IntArray(w * h).also { page.getPixels(it, 0, w, 0, 0, w, h) }
            // Each ARGB int becomes red, green and blue bytes. toByte keeps the low eight bits, so
            // shifting by 16 and 8 selects red and green, and alpha is dropped.
            obj(n + 2, "/Type/XObject/Subtype/Image/Width $w/Height $h/ColorSpace/DeviceRGB/BitsPerComponent 8",
                pixels.flatMap { listOf(it shr 16, it shr 8, it) }.map { it.toByte() }.toByteArray())
        }
        out.write(body.toByteArray())
        // The trailer names object 1, the catalog, as the document's root.
        out.write("trailer<</Root 1 0 R>>\n%%EOF\n".toByteArray())
    }
}
