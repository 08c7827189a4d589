package com.dratavo.signnownew.screen_file_picker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.os.Environment
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import com.dratavo.signnownew.screen_main.documents2.FileListViewModel
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.attachment.LoginManager
import com.dratavo.signnownew.utils.engines.ImportEngine
import com.signnow.android.appliance.R
import io.reactivex.Observable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.server.ApplianceServer

/**
 * Signed in against the stand-in server, pictures come in as documents: a photo taken for the
 * camera request and an image picked on the device each become a one-page PDF that is uploaded.
 */
@RunWith(RobolectricTestRunner::class)
class ImagesAndCloudsTest : KoinComponent {

    private lateinit var server: ApplianceServer

    @Before
    fun signIn() {
        server = ApplianceServer(System.getenv("APPLIANCE_CLIENT_ID"), System.getenv("APPLIANCE_CLIENT_SECRET")).start(0)
        DefaultSharedPreferences().setBaseUrl(server.baseUrl())
        server.addUser("ann@example.com", "secret-1")
        await(get<ApiHelper>().loginWithPassword("ann@example.com", "secret-1").flatMap { get<LoginManager>().login(it) })
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun photoAndPickedImageBecomeUploadedPdfs() {
        await(get<SyncRepository>().sync())
        val vm = get<FileListViewModel> { parametersOf(FolderTypeResolver.getDocumentsFolderId(), SystemFolderSettings()) }
        vm.openCamera()
        val request = waitFor { vm.cameraRequestEvents.value }
        writeImage(File(request.path), Bitmap.CompressFormat.JPEG) // the camera app writes its photo there
        val picked = File(Environment.getExternalStorageDirectory(), "receipt.png").apply { parentFile!!.mkdirs() }
        writeImage(picked, Bitmap.CompressFormat.PNG)

        val engine = get<ImportEngine>()
        val pdfs = listOf(await(engine.processImage(request.requestCode)), await(engine.processImportedFile(picked.path)))
        val user = get<UserLocalStorage>().getUserLocal()!!
        val ids = pdfs.map { await(get<LocalDocumentsCache>().createLocalDocument(user, File(it).nameWithoutExtension)).id }

        ids.map { String(server.documentBytes(it), Charsets.ISO_8859_1) }.forEach { // one 40 x 60 page showing the blue picture
            assertTrue(it.startsWith("%PDF") && "/MediaBox[0 0 40 60]" in it && Regex("stream\n[\u0000-\u0008]{2}[\u00f0-\u00ff]") in it)
        }
        assertEquals(ids.toSet(), await(get<SyncRepository>().loadDocuments(FolderTypeResolver.getDocumentsFolderId())).map { it.id }.toSet())
    }

    private fun writeImage(file: File, format: Bitmap.CompressFormat) = file.outputStream().use {
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(format, 90, it)
    }

    /** Waits for the first item of [source]. */
    private fun <T> await(source: Observable<T>): T {
        val result = AtomicReference<Any>()
        val disposable = source.firstOrError().subscribe({ result.set(it) }, { result.set(it) })
        val value = waitFor { result.get() }
        disposable.dispose()
        (value as? Throwable)?.let { throw it }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /** Polls [value] while idling the main looper, for steps that come back to it. */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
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
        return ReflectionHelpers.callConstructor(PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, Canvas(bitmap)), ClassParameter.from(PdfDocument.PageInfo::class.java, info))
    }

    @Implementation fun finishPage(page: PdfDocument.Page) = Unit
    @Implementation fun close() = Unit

    @Implementation
    fun writeTo(out: OutputStream) {
        val body = ByteArrayOutputStream().apply { write("%PDF-1.4\n".toByteArray()) }
        fun obj(n: Int, dict: String, stream: ByteArray? = null) {
            body.write("$n 0 obj<<$dict${stream?.let { "/Length ${it.size}" } ?: ""}>>".toByteArray())
            stream?.let { body.write("stream\n".toByteArray()); body.write(it); body.write("\nendstream".toByteArray()) }
            body.write("endobj\n".toByteArray())
        }
        obj(1, "/Type/Catalog/Pages 2 0 R")
        obj(2, "/Type/Pages/Count ${pages.size}/Kids[${pages.indices.joinToString(" ") { "${3 + 3 * it} 0 R" }}]")
        pages.forEachIndexed { i, page ->
            val (n, w, h) = Triple(3 + 3 * i, page.width, page.height)
            obj(n, "/Type/Page/Parent 2 0 R/MediaBox[0 0 $w $h]/Contents ${n + 1} 0 R/Resources<</XObject<</Im0 ${n + 2} 0 R>>>>")
            obj(n + 1, "", "q $w 0 0 $h 0 0 cm /Im0 Do Q".toByteArray())
            val pixels = IntArray(w * h).also { page.getPixels(it, 0, w, 0, 0, w, h) }
            obj(n + 2, "/Type/XObject/Subtype/Image/Width $w/Height $h/ColorSpace/DeviceRGB/BitsPerComponent 8",
                pixels.flatMap { listOf(it shr 16, it shr 8, it) }.map { it.toByte() }.toByteArray())
        }
        out.write(body.toByteArray())
        out.write("trailer<</Root 1 0 R>>\n%%EOF\n".toByteArray())
    }
}
