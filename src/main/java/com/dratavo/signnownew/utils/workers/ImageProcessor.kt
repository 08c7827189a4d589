/*
 * Turns camera or disk images into single-page PDF files in the unsynced documents cache and also
 * exposes plain bitmap loaders. Both process methods build a Single of bitmap plus target path and
 * hand it to renderPdfAndOpenInEditor. That method subscribes on the IO scheduler, converts the
 * bitmap to PDF and recycles it when the stream ends. Grayscale mode is read from user settings
 * each time an image is loaded.
 */
package com.dratavo.signnownew.utils.workers

import android.graphics.Bitmap
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider
import com.dratavo.signnownew.prefs.UserSettingsPreferences
import com.dratavo.signnownew.utils.BitmapToRender
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.DocumentFromCameraHelper
import com.dratavo.signnownew.utils.ImageLoadUtils
import com.dratavo.signnownew.utils.ImportDocumentUtils
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.helpers.addFilenameToPathPDF
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.get
import kotlin.LazyThreadSafetyMode

class ImageProcessor : KoinComponent {

    /**
     * Each dependency is fetched from Koin on first use; NONE skips synchronization, so concurrent
     * first access may resolve it more than once.
     */
    private val userSettingsPreferences: UserSettingsPreferences by lazy(LazyThreadSafetyMode.NONE) { get<UserSettingsPreferences>() }
    private val localDocumentsCache: LocalDocumentsCache by lazy(LazyThreadSafetyMode.NONE) { get<LocalDocumentsCache>() }
    private val importDocumentUtils: ImportDocumentUtils by lazy(LazyThreadSafetyMode.NONE) { get<ImportDocumentUtils>() }

    fun processImageFromCamera(data: DocumentFromCameraHelper.CameraRequestData, user: UserLocal): Observable<String> {
        // The target PDF path is the unsynced cache dir plus a name formatted from the current
        // time.
        val target = addFilenameToPathPDF(
            localDocumentsCache.getUnsyncedDocsCacheDir(),
            DateUtils.DateFormatter.formatDateTimeSpaced(System.currentTimeMillis())
        )
        val bitmap = ImageLoadUtils.Loader.loadBitmapSingle(data.path, isGrayScale)
            .map { BitmapToRender(it, target) }
        return renderPdfAndOpenInEditor(bitmap).toObservable()
    }

    fun processImageFromDisk(filePath: String, user: UserLocal): Observable<String> {
        val bitmap = importDocumentUtils.getFilenameFromPathAsync(filePath)
            .map {
                val cacheDir = localDocumentsCache.getUnsyncedDocsCacheDir()
                val generatedFilename = importDocumentUtils.generateUniqueFilename(it, ".pdf", cacheDir)
                val path = ImageLoadUtils.Loader.buildDocumentPath(cacheDir, generatedFilename, user.userId)
                // blockingFirst waits here for the bitmap; this map runs on the IO scheduler
                // because subscribeOn is applied further down the chain.
                val bitmap = ImageLoadUtils.Loader.loadBitmapObservable(filePath, isGrayScale).blockingFirst()
                BitmapToRender(bitmap, path)
            }
        return renderPdfAndOpenInEditor(bitmap).toObservable()
    }

    fun getBitmapByRequestData(
        data: DocumentFromCameraHelper.CameraRequestData?,
        isGrayScaleMode: Boolean,
        processErrorCallback: (errorResId: Int) -> Unit
    ): Observable<Bitmap> =
        if (data != null) {
            ImageLoadUtils.Loader.loadBitmapSingle(data.path, isGrayScaleMode).toObservable()
        } else {
            // Null request data reports the cannot_start_camera string through the callback and
            // completes without emitting.
            processErrorCallback(R.string.cannot_start_camera)
            Observable.empty()
        }

    /**
     * An empty path list yields a Single of an empty list.
     */
    fun getBitmapsByPath(path: List<String>, isGrayScaleMode: Boolean): Single<List<Bitmap>> =
        Observable.fromIterable(path)
            .flatMap { ImageLoadUtils.Loader.loadBitmapObservable(it, isGrayScaleMode) }
            .toList()

    // Writes the bitmap to its target file and recycles it once the stream finishes.
    private fun renderPdfAndOpenInEditor(bitmapToRender: Single<BitmapToRender>): Single<String> {
        // Shared between flatMap and doFinally so the emitted bitmap is recycled whether
        // conversion succeeds, fails or is disposed.
        var bitmap: Bitmap? = null

        return bitmapToRender
            .subscribeOn(Schedulers.io())
            .flatMap {
                bitmap = it.bitmap

                // A null bitmap maps to an empty path string; filePath must be non-null or the
                // assertion throws.
                bitmap?.let { bitmap -> PdfPageBitmapProvider.Exporter.convertBitmapAsync(bitmap, it.filePath!!) }
                    ?: Single.just("")
            }
            .doFinally {
                bitmap?.recycle()
            }
    }

    private val isGrayScale: Boolean
        get() = userSettingsPreferences.isGrayScale()
}
