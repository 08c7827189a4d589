/*
 * Turns an imported file path, a content URI, a camera capture or the bundled sample into a local
 * file path emitted by an RxJava Observable. Path imports are routed by their lowercased type.
 * PDFs are exported through ImportDocumentUtils, images go through ImageProcessor, Microsoft
 * formats are converted only for subscribed users, and any other type fails with an error. Each
 * path-import result then passes NonEmptyPdfCheck, which turns an empty path into a rendering
 * error. URI imports resolve a file name, copy the content locally and then reuse the path flow.
 */
package com.dratavo.signnownew.utils.engines

import android.annotation.SuppressLint
import android.net.Uri
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.utils.DocumentFromCameraHelper
import com.dratavo.signnownew.utils.ImportDocumentUtils
import com.dratavo.signnownew.utils.SubscriptionUtils
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.imageTypes
import com.dratavo.signnownew.utils.helpers.microsoftTypes
import com.dratavo.signnownew.utils.helpers.pdfTypes
import com.dratavo.signnownew.utils.workers.ImageProcessor
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import java.io.File

class ImportEngine : KoinComponent {
    private val documentFromCameraHelper by inject<DocumentFromCameraHelper>()
    private val importDocumentUtils by inject<ImportDocumentUtils>()
    private val imageProcessor by inject<ImageProcessor>()
    /**
     * The user is fetched from Koin on every access rather than once, so each call uses whatever
     * UserLocal Koin provides at that moment.
     */
    private val userLocal: UserLocal
        get() = get()


    /**
     * The suppression covers toLowerCase() without an explicit locale.
     */
    @SuppressLint("DefaultLocale")
    fun processImportedFile(filePath: String): Observable<String> {
        val fileType = ImportDocumentUtils.getFileFormat(filePath)
        // A null extension cannot be emitted by Observable.just, so an unreadable file name is
        // emitted as an empty type and reaches the unknown-type branch.
        return Observable.just(fileType?.toLowerCase() ?: "")
                .flatMap {
                    // The lists are tested in order: pdf, then image, then microsoft. For example,
                    // a type "PDF" becomes "pdf" and goes to processPdf if pdfTypes contains it. A
                    // type listed in two lists takes the first match.
                    when (it) {
                        in pdfTypes -> processPdf(filePath)
                        in imageTypes -> processImage(filePath = filePath)
                        in microsoftTypes -> processMicrosoftFile(filePath)
                        else -> Observable.error<String>(
                                RuntimeException(ResourceUtils.getString(R.string.unknown_file_type))
                        )
                    }
                }.flatMap(NonEmptyPdfCheck)
                .compose(applySchedulersObservable())
    }

    /**
     * The file name from the Single feeds the local copy, and the copied path re-enters the
     * path-based flow, including its type routing and empty-path check.
     */
    fun processImportedFile(uri: Uri): Observable<String> {
        return importDocumentUtils.getFilenameFromUriAsync(uri)
                .flatMapObservable { importDocumentUtils.importDocumentFromContentUriAsync(uri, it) }
                .flatMap { processImportedFile(it!!) }
                .compose(applySchedulersObservable())
    }


    fun processSample(): Observable<String> {
        // Observable.just evaluates its argument eagerly, so the sample PDF is fetched when
        // processSample is called, not when the chain is subscribed.
        return Observable.just(importDocumentUtils.getPdf(get(), "Sample.pdf"))
                .map(SamplePathMapper)
                .compose(applySchedulersObservable())
    }

    /**
     * An empty filePath selects the camera result stored under requestCode. A non-empty path is
     * read from disk, and requestCode is ignored.
     */
    fun processImage(requestCode: Int = -1, filePath: String = ""): Observable<String> {
        return (if (filePath.isEmpty()) processPictureFromPhoto(requestCode)
        else imageProcessor.processImageFromDisk(filePath, userLocal))
                .compose(applySchedulersObservable())
    }

    private fun processPictureFromPhoto(requestCode: Int): Observable<String> {
        // When no data exists for the request code, an empty string is emitted instead of an
        // error. This flow has no NonEmptyPdfCheck, so callers receive the empty string.
        return (documentFromCameraHelper.getDataByRequestCode(requestCode)?.let {
            imageProcessor.processImageFromCamera(it, userLocal)
        } ?: Observable.just(""))
    }

    private fun processMicrosoftFile(filePath: String): Observable<String> =
            if (SubscriptionUtils.isUserSubscribed()) {
                importDocumentUtils.exportPDFDocument(filePath).map(ConvertedPathMapper)
            } else {
                Observable.error(
                        RuntimeException(ResourceUtils.getString(R.string.error_convert_docx_premium))
                )
            }

    private fun processPdf(filePath: String): Observable<String> {
        return importDocumentUtils.exportPDFDocumentAsync(filePath, "application/pdf")
                .map(PdfPathMapper).toObservable()
    }

    /**
     * These three mappers all return the File's path; they differ only in where they are used.
     */
    private object SamplePathMapper : Function<File, String> {
        override fun apply(t: File) = t.path
    }

    private object PdfPathMapper : Function<File, String> {
        override fun apply(t: File) = t.path
    }

    private object ConvertedPathMapper : Function<File, String> {
        override fun apply(t: File) = t.path
    }

    /**
     * This check applies only to processImportedFile(filePath), so an empty result from any import
     * branch fails there with a rendering error.
     */
    private object NonEmptyPdfCheck : Function<String, Observable<String>> {
        override fun apply(t: String): Observable<String> =
                if (t.isEmpty()) Observable.error( RuntimeException(ResourceUtils.getString(R.string.error_rendering_pdf)))
                else Observable.just(t)
    }

}
