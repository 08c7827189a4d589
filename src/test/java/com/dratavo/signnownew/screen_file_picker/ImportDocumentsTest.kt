package com.dratavo.signnownew.screen_file_picker

import android.net.Uri
import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.data.DocumentsStorage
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
import com.dratavo.signnownew.utils.managers.DemoGuideManager
import com.signnow.android.appliance.R
import io.reactivex.Observable
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.ApplianceServer

/**
 * Signed in against the stand-in server, documents come in: a PDF from the device's pickers, a
 * camera photo, a sample. The editor that a new document then opens in cannot open here (its
 * PdfRenderer needs java.io opened to Robolectric), so the tests upload as its UploadDocumentCall
 * does, with LocalDocumentsCache.createLocalDocument.
 */
@RunWith(RobolectricTestRunner::class)
class ImportDocumentsTest : KoinComponent {

    private lateinit var server: ApplianceServer
    private val app = RuntimeEnvironment.getApplication()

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
    fun pdfPickedOnDeviceIsUploaded() {
        val pdf = File(Environment.getExternalStorageDirectory(), "contract.pdf")
        pdf.parentFile!!.mkdirs()
        pdf.writeBytes(PDF)
        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, FilePickerIntents.newIntent(app)).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.files_list).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val path = shadowOf(picker).resultIntent.getStringExtra(FilePickerActivity.EXTRA_FILE_PATH)!!

        val copy = File(await(get<ImportEngine>().processImportedFile(path))) // into the unsynced documents
        val user = get<UserLocalStorage>().getUserLocal()!!
        val document = await(get<LocalDocumentsCache>().createLocalDocument(user, copy.nameWithoutExtension))

        assertArrayEquals(PDF, server.documentBytes(document.id))
        assertEquals("contract", get<DocumentsStorage>().getDocumentById(document.id).blockingGet().name)
    }

    @Test
    fun pdfFromSystemPickerUriIsUploaded() {
        val uri = Uri.parse("content://com.android.providers.downloads.documents/document/lease.pdf")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(PDF))
        val vm = documentsViewModel()
        vm.importFromUri(uri) // DocumentsFragment: the picker's result data (request 4955)
        val copy = File(waitFor { vm.newDocumentNameEvents.value })

        val user = get<UserLocalStorage>().getUserLocal()!!
        val document = await(get<LocalDocumentsCache>().createLocalDocument(user, copy.nameWithoutExtension))
        assertArrayEquals(PDF, server.documentBytes(document.id))
        assertEquals(listOf(document.id), await(get<SyncRepository>().loadDocuments(FolderTypeResolver.getDocumentsFolderId())).map { it.id })
    }

    @Test
    fun cameraPhotoOpensAsNewDocument() {
        val vm = documentsViewModel()
        vm.openCamera()
        val request = waitFor { vm.cameraRequestEvents.value }
        assertEquals("content", request.uri.scheme) // handed to the camera app through the FileProvider
        File(request.path).writeBytes(PDF) // the camera app writes its photo there
        vm.onCameraRequest(request.requestCode) // DocumentsFragment: result of a camera request code

        assertArrayEquals(PDF, File(vm.newDocumentNameEvents.value!!).readBytes())
    }

    @Test
    fun docxImportNeedsPlan() {
        val docx = File(Environment.getExternalStorageDirectory(), "offer.docx").apply { writeBytes(PDF) }
        val error = runCatching { await(get<ImportEngine>().processImportedFile(docx.path)) }.exceptionOrNull()
        assertEquals(app.getString(R.string.error_convert_docx_premium), error?.message)
    }

    @Test
    fun sampleDocumentOpens() {
        server.addSample(DemoGuideManager.getDemoGuides().first().demoGuideUid, "Sample", PDF)
        val vm = documentsViewModel()
        vm.openSampleDocument()
        val opened = waitFor { vm.openDocumentEvents.value?.id }

        assertArrayEquals(PDF, server.documentBytes(opened))
        assertEquals("Sample", get<DocumentsStorage>().getDocumentById(opened).blockingGet().name)
    }

    /** The documents screen's view model, as DocumentsFragment gets it. */
    private fun documentsViewModel(): FileListViewModel {
        await(get<SyncRepository>().sync())
        return get { parametersOf(FolderTypeResolver.getDocumentsFolderId(), SystemFolderSettings()) }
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

    companion object {
        private val PDF = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n" +
            "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n" +
            "trailer<</Root 1 0 R>>\n%%EOF\n").toByteArray()
    }
}
