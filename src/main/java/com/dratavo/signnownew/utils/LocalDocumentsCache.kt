package com.dratavo.signnownew.utils

import android.content.Context
import android.os.Environment
import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.utils.helpers.FileTextUtils
import com.dratavo.signnownew.utils.helpers.FileUtils
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiAuthInterface
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import java.io.File

/**
 * Local cache in /files directory
 */
class LocalDocumentsCache : KoinComponent {

    companion object {
        private val TAG = LocalDocumentsCache::class.simpleName
        // if the external storage state is 'mounted' the the path will be inside
        // /Android/data/com.{your-app}/files, otherwise will be inside /data/data/com.{your-app}/files
        private var docsDirName = "app_docs"   // docuemnts from clouds and local
        private var emailDirName = "app_docs_email" // docuemnts from email
        private var exportDirName = "app_docs_export" // documents to export or share
        private var unsyncedDirName = "unsynced_docs" // documents that are not synced to the server
        private var attachmentsDirName = "attachments_docs"
        private var cloudsDirName = "clouds_docs"
        private var innerAttachmentDirName = "inner_attachment" // attachments with image file in attachment
        private var snapshotDirName = "snapshot_of_document" // signed document snapshot
    }

    private val stateMounted = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    private val context: Context by inject()

    fun clearExportCache() {
        // remove folder with exported files with its content
        getExportFileCacheDir().deleteRecursively()
    }

    fun getAttachmentsDocsCacheDir(): String {
        val builder = StringBuilder()
        builder.append(getCacheDir().path)
        builder.append("/")
        builder.append(attachmentsDirName)
        builder.append("/")
        return builder.toString()
    }

    /**
     * Returns absolute path to folder where all documents are stored
     */
    fun getCacheDir(): File {
        // Documents are kept per user: the path is built from the current user's id on every call,
        // so a different signed-in user resolves to a different folder.
        return getFilesDir("$docsDirName/$userId")
    }

    fun getChildFile(dir: File, name: String) = File(dir, name)

    fun getCloudsDocsCacheDir(): String {
        val builder = StringBuilder()
        builder.append(getCacheDir().path)
        builder.append("/")
        builder.append(cloudsDirName)
        builder.append("/")
        return builder.toString()
    }

    fun getPathToSnapshot(documentId: String): String {
        val builder = StringBuilder()
        builder.append(getCacheDir().path)
        builder.append("/")
        builder.append(snapshotDirName)
        // One folder per document, e.g. "<cache>/snapshot_of_document_42/".
        builder.append("_").append(documentId)
        builder.append("/")
        return builder.toString()
    }

    /**
     * Returns absolute path to document with [documentId] as a file's name
     */
    fun getStoredDocPath(documentId: String): String {
        val cacheDir = "${getCacheDir().path}/"            // path to folder where all documents are stored
        return FileTextUtils.addFilenameToPathPDF(cacheDir, documentId)
    }

    fun getUnsyncedDocPath(documentName: String): String {
        val cacheDir = this.getUnsyncedDocsCacheDir()
        return FileTextUtils.addFilenameToPathPDF(cacheDir, documentName)
    }

    fun getInnerAttachment(documentId: String): String {
        val builder = StringBuilder()
        builder.append(getCacheDir().path)
        builder.append("/")
        builder.append(innerAttachmentDirName)
        // One folder per document, e.g. "<cache>/inner_attachment_42/".
        builder.append("_").append(documentId)
        builder.append("/")
        return builder.toString()
    }

    /**
     * Removes all cached documents
     */
    fun removeAllCached() {
        // Each step has its own try so one failure is logged without skipping the rest. The
        // attachments and unsynced folders sit inside getCacheDir(), which is removed last.
        try {
            clearEmailCache()
        } catch (e: Exception) {
            AnalyticsLogger.log(TAG, "error clearing email", e)
        }
        try {
            val dir = File(getAttachmentsDocsCacheDir())
            dir.deleteRecursively()
        } catch (e: Exception) {
            AnalyticsLogger.log(TAG, "error clearing Attachments", e)
        }
        try {
            val unsyncedDirPath = this.getUnsyncedDocsCacheDir()
            val dir = File(unsyncedDirPath)
            dir.deleteRecursively()
        } catch (e: Exception) {
            AnalyticsLogger.log(TAG, "error clearing Unsynced", e)
        }
        try {
            getCacheDir().deleteRecursively()
        } catch (e: Exception) {
            AnalyticsLogger.log(TAG, "error clearing Cache", e)
        }
    }

    /**
     * Removes email cache
     */
    fun clearEmailCache() {
        // remove folder with email with its content
        getEmailFileCacheDir().deleteRecursively()
    }

    fun getEmailFileCacheDir(): File {
        return getFilesDir("$emailDirName")
    }

    fun getExportFileCacheDir(): File {
        return getFilesDir("$exportDirName")
    }

    /**
     * Returns stored document file with [documentId] as a file's name
     *
     * If there is no such document returns `null`
     */
    fun getFile(documentId: String): File? {
        val path = getCacheDir()
        val fileName = findDocuments(path, documentId)
        return fileName?.run { getChildFile(path, fileName) }
    }

    fun isDocumentExists(fileId: String): Boolean {
        val cacheDir = getCacheDir()
        // The folder check short-circuits the lookup when nothing has been cached yet for this
        // user.
        return cacheDir.exists() && findDocuments(cacheDir, fileId) != null
    }

    fun isDocumentExistsInUnsyncedFolder(documentName: String): Boolean {
        val cacheDir = File(getUnsyncedDocsCacheDir())
        return cacheDir.exists() && findDocuments(cacheDir, documentName) != null
    }

    /**
     * Removes document with [fileId]. If there are no such documents, does nothing.
     *
     * Returns `true` if deleted successful, otherwise `false`
     */
    fun removeDocument(fileId: String): Boolean {
        var wasDeleted = false
        val cacheDir = getCacheDir()
        // A missing cache folder counts as "not deleted", not as an error.
        if (!cacheDir.exists()) return wasDeleted
        val fileToDelete = findDocuments(cacheDir, fileId)
        if (fileToDelete != null) {
            // Only the single matched file is removed; other files with the same id but a
            // different extension stay.
            wasDeleted = getChildFile(cacheDir, fileToDelete).delete()
            AnalyticsLogger.log(TAG, "Document $fileId deleted - $wasDeleted")
        }
        return wasDeleted
    }

    /**
     * Uploads the unsynced document [name] and stores the server's copy in the Documents folder of
     * [userLocal]; the unsynced file is removed once it is stored.
     */
    fun createLocalDocument(userLocal: UserLocal, name: String): Observable<DocumentLocal> {
        val file = File(getUnsyncedDocPath(name))
        return get<ApiAuthInterface>().uploadNewDocument(
            MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("application/pdf".toMediaTypeOrNull())),
            MultipartBody.Part.createFormData("client_timestamp", DateUtils.currentTimeSeconds().toString())
        )
            .flatMap { get<SyncRepository>().syncDocument(it.id, get<FoldersStorage>().getDocumentsFolderId()) }
            .doOnNext { removeUnsyncedDocument(name) }
    }

    fun removeUnsyncedDocument(documentName: String) {
        val filePath = File(getUnsyncedDocPath(documentName))
        // A missing file is skipped; the result of delete() is not checked.
        if (filePath.exists()) {
            filePath.delete()
        }
    }

    fun getStoredDocumentPath(document: DocumentLocal): String {
        // Only documents created offline and still pending upload, with a non-empty name, live in
        // the unsynced folder under their name. All others are stored under their id.
        return if (document.uploadStatus == DocumentLocal.UploadStatus.PENDING_UPLOAD.statusName &&
            document.createdOffline && document.name.isNotEmpty()
        ) {

            getUnsyncedDocPath(document.name)
        } else {
            getStoredDocPath(document.id)
        }
    }

    fun getStoredDocumentPath(document: DocumentContent): String {
        // Must stay in step with the DocumentLocal overload above, or the two would resolve
        // different files for the same document.
        return if (document.uploadStatus == DocumentLocal.UploadStatus.PENDING_UPLOAD.statusName &&
            document.createdOffline && document.name.isNotEmpty()
        ) {

            getUnsyncedDocPath(document.name)
        } else {
            getStoredDocPath(document.id)
        }
    }

    /**
     * Removes stored documents with ids from [ids] that exist
     */
    fun removeDocumentFileIfExists(ids: List<String>) {
        // The existence check skips ids that have no file, so removeDocument only logs for
        // documents that were found.
        ids.forEach { id ->
            if (isDocumentExists(id)) removeDocument(id)
        }
    }

    fun removeDocuments(docsIds: List<String>) {
        docsIds.forEach { documentId ->
            removeDocument(documentId)
        }
    }

    /**
     * Moves document file to 'unsynced doc dir'
     * if it is already there, returns original [file]
     *
     * @param file - file to move to cache
     */
    fun moveFileToUnsyncedDir(file: File): File {
        var newFile = file
        val unsyncedDocsCacheDir: String = this.getUnsyncedDocsCacheDir()
        val path: String = file.path.substringAfterLast("/")
        val toFile: File = File(unsyncedDocsCacheDir, path)
        // Equal paths mean the file is already in the unsynced folder, so nothing is copied or
        // deleted. The target keeps the text after the last "/" as its name, so a file with the
        // same name already there is overwritten.
        if (toFile.path != file.path) {
            FileHelper.createFile(toFile.path)
            // Copy first and delete the source only afterwards, so a failed copy doesn't lose the
            // document.
            FileUtils.copyFile(file, toFile)
            file.delete()
            newFile = toFile
        }
        return newFile
    }

    fun getUnsyncedDocsCacheDir(): String {
        val builder = StringBuilder()
        builder.append(getCacheDir().path)
        builder.append("/")
        builder.append(unsyncedDirName)
        builder.append("/")
        return builder.toString()
    }

    /**
     * Returns [subDir] in the app's external files dir, or in the internal files dir
     * if external storage isn't mounted or available
     */
    private fun getFilesDir(subDir: String): File {
        var storeDir: File? = context.getExternalFilesDir(subDir)
        // stateMounted is read once when this object is created, so a later unmount is not seen.
        // The internal fallback is created with mkdirs so callers always get an existing folder.
        if (!stateMounted || storeDir == null) {
            // fall back to the internal files dir
            storeDir = File(context.filesDir, subDir)
            storeDir.mkdirs()
        }
        return storeDir
    }

    private val userId: String
        get() = get<UserLocal>().userId

    fun findDocuments(dir: File, namePredicate: String): String? {
        // A name matches when it equals the entry without its last extension, so "42" matches
        // "42.pdf" and also a bare "42". The first match in list order wins. Returns null when the
        // folder is missing or can't be listed.
        return dir.list()?.find { it.substringBeforeLast(".") == namePredicate }
    }
}
