package com.dratavo.signnownew.utils.workers

import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.DownloadDocumentResult
import com.dratavo.signnownew.utils.LocalDocumentsCache
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream

/**
 * Class for download documents in local folder.
 */
class DocumentFileDownloader : KoinComponent {

    private val apiHelper: ApiHelper by inject()
    private val localDocumentsCache: LocalDocumentsCache by inject()
    private val documentsStorage: DocumentsStorage by inject()

    val BUFFER_SIZE = 1024

    val PACK_SIZE = 5

    var subscriptionList = CompositeDisposable()

    /**
     * Launch bulk downloading of document files.
     * Use to doesn`t care about result.
     */
    fun downloadDocumentsWithoutDeliverResult(ids: List<String>) {
        val disposable = bulkDownloading(ids)
                .subscribe({
                    // no - op
                }, {
                    // no - op
                })
        subscriptionList.add(disposable)
    }

    /**
     * Launch bulk downloading of document files.
     * Use to deliver result via subject.
     */
    fun downloadDocuments(ids: List<String>): Observable<DownloadDocumentResult> {
        // Stale copies are removed before downloading so a failed download leaves no old file
        // behind.
        localDocumentsCache.removeDocuments(ids)
        return Observable.merge(ids.map { getDocumentFile(it, true) })
    }

    /**
     * Set [com.dratavo.signnownew.data.entity.DocumentLocal] to DB as downloaded/not downloaded.
     */
    fun setDocumentDownloadedSingle(documentId: String, downloaded: Boolean, canBeOpened: Boolean, errorCode: Int): Single<Unit> =
            documentsStorage.getDocumentById(documentId)
                    .map {
                        // Only openable documents get a localPath; otherwise the stored entity
                        // keeps its current path.
                        if (!canBeOpened) return@map it
                        it.copy(documentPath = localDocumentsCache.getStoredDocumentPath(it))
                    }
                    .map {
                        val updated = it.copy(isFileDownloaded = downloaded, canBeOpened = canBeOpened, downloadErrorCode = errorCode)
                        documentsStorage.updateDocument(updated)
                    }



    /**
     * Method for bulk downloading documents.
     * First step - every document is downloaded one by one and write
     * to local folder.
     * This steps executed (PACK_SIZE) time at one moment.
     * Second step - for every document executed added to DB
     * status downloaded/not downloaded and if document available to open.
     */
    fun bulkDownloading(ids: List<String>, updateInDb: Boolean = true): Observable<Unit> {
        // Same cleanup as downloadDocuments; with an empty ids list nothing is removed and the
        // concat completes at once.
        localDocumentsCache.removeDocuments(ids)
        return Observable.concat(ids.map { id ->
            getDocumentFile(id, updateInDb)
                    // 888 is the error code of a failed download
                    .onErrorResumeNext { _: Throwable -> Observable.just(DownloadDocumentResult(false, false, 888, id)) }
        }.chunked(PACK_SIZE).map {
            // zip waits for every source in the chunk, so each group of PACK_SIZE downloads
            // completes together and emits one Unit; a failure would stop the zip, which is why
            // errors are mapped to a 888 result beforehand.
            Observable.zip(it) {}
        })
    }

    /**
     * Downloads a document file to local folder and publishes the result via [resultSubject].
     */
    private fun getDocumentFile(
            id: String,
            updateInDb: Boolean
    ): Observable<DownloadDocumentResult> {

        // The id stays in downloadIds until a result is emitted; on error the doOnNext below never
        // runs, so the id is not removed there.
        downloadIds.add(id)

        val cacheDir = localDocumentsCache.getCacheDir()

        return apiHelper.getFile(id)
                .doOnError { if (updateInDb) setDocumentDownloaded(id, false, false, 888) }
                .flatMap {
                    if (it.isSuccessful) {
                        val isWritingSuccessful = writeFile(cacheDir, id, it)
                        if (isWritingSuccessful)
                            Observable.just(DownloadDocumentResult(true, true, it.code(), id))
                        else
                            Observable.just(DownloadDocumentResult(true, false, it.code(), id))
                    } else
                        Observable.just(DownloadDocumentResult(false, it.isSuccessful, it.code(), id))
                }
                .flatMapSingle { result ->
                    if (updateInDb) setDocumentDownloadedSingle(id, result.downloaded, result.successful, result.errorCode).map { result }
                    else Single.just(result)
                }
                .doOnNext {
                    downloadIds.remove(id)
                    // resultSubject is shared, so every download, bulk or single, publishes here.
                    resultSubject.onNext(it)
                }
                .subscribeOn(Schedulers.io())

    }

    /**
     * Method for writing file to local storage
     */
    private fun writeFile(
            cacheDir: File,
            id: String,
            response: Response<ResponseBody>
    ): Boolean {
        var fileWriter: FileOutputStream? = null
        return try {
            val file = File(cacheDir, "$id.pdf")
            fileWriter = FileOutputStream(file)
            // This runs after the stream is opened, so it cannot create cacheDir for this file;
            // with cacheDir absent the constructor above throws first.
            file.mkdirs()

            var read: Int
            val fileRead = ByteArray(BUFFER_SIZE)

            while (true) {
                // A null body throws here and is caught below, so the document is reported as
                // downloaded but not openable.
                read = response.body()!!.byteStream().read(fileRead)
                if (read == -1) {
                    break
                }
                fileWriter.write(fileRead, 0, read)
            }

            true
        } catch (th: Exception) {
            AnalyticsLogger.e(SyncRepository.TAG, "error writing $id to local file", th)
            false
        } finally {
            // Runs on both success and failure so the partly written file is always closed.
            fileWriter?.flush()
            fileWriter?.close()
        }
    }

    fun setDocumentDownloaded(documentId: String, downloaded: Boolean, canBeOpened: Boolean, errorCode: Int) {
        val disposable = setDocumentDownloadedSingle(documentId, downloaded, canBeOpened, errorCode)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // all good, no - op
                }, {
                    AnalyticsLogger.e(SyncRepository.TAG, it.localizedMessage, it)
                })
        // Held so stop() can cancel the database update.
        subscriptionList.addAll(disposable)
    }

    /**
     * Method for stopping execution.
     * After execution renew compositeDisposable.
     */
    fun stop() {
        // clear disposes the running downloads; a new CompositeDisposable is made because a
        // disposed one disposes anything added later at once.
        subscriptionList.clear()
        subscriptionList.dispose()
        subscriptionList = CompositeDisposable()
    }
}
