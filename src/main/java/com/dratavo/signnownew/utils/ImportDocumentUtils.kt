/*
 * Copies documents from content and file URIs, local paths, app assets and raw streams into the
 * app's cache directories, choosing names that do not collide, and answers MIME-type and format
 * questions for URIs and paths. The Rx entry points first resolve a name on the io scheduler, then
 * run blocking helpers such as importDocumentFromUri and copyFileToLocalCache. Those helpers name
 * the target with generateFilename and generateUniqueFilename inside the unsynced-documents cache
 * and write it through writeStreamToFile or FileUtils. Several routes dereference the stored local
 * user with !! and throw when none is present. The DOCX route also uploads the cached copy and
 * stores the response bytes under a .pdf name.
 */
package com.dratavo.signnownew.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.StrictMode
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.Features
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.utils.helpers.FileUtils
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.applySchedulersSingle
import com.dratavo.signnownew.utils.helpers.replaceForbiddenSymbolsInFileName
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.channels.Channels

/**
 * Instance members need the Koin-provided cache, resolver, user storage and API helper, each
 * resolved lazily on first access through inject().
 */
class ImportDocumentUtils : KoinComponent {

    /**
     * Stateless helpers usable without an instance; the one process-wide effect is the StrictMode
     * policy change in createDirectory.
     */
    companion object FileTypes {
        /**
         * Content URIs ask the resolver for the declared type. Any other scheme derives the type
         * from the extension of the URI string, lowercased so that "PDF" and "pdf" map alike, and
         * an unknown extension yields null.
         */
        fun getMimeTypeFromUri(uri: Uri, context: Context): String? {
            val mimeType: String? = when {
                uri.scheme == ContentResolver.SCHEME_CONTENT -> {
                    context.contentResolver.getType(uri)
                }
                else -> {
                    val fileExtension =
                        MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        fileExtension.toLowerCase()
                    )
                }
            }
            return mimeType
        }

        private fun getMimeTypeFromFile(file: File): String? {
            return (MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                file.extension.toLowerCase()
            ))
        }

        /**
         * Creates the parent of the given path, not the path itself: "/data/cache/a.pdf" makes
         * "/data/cache". A path without a slash is created whole as a directory. The File is
         * returned whether mkdirs succeeded, failed or found the directory already there.
         */
        fun createDirectory(path: String): File {
            // A policy built from a fresh builder has no checks enabled, so this replaces any
            // process-wide StrictMode VM policy before the file work.
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            val tempFile = File(path.substringBeforeLast("/"))
            tempFile.mkdirs()
            return tempFile
        }

        fun getFileFormat(filepath: String): String? {
            // A file whose extension is exactly "NO_NE" is identified from its leading bytes; any
            // other file is identified by extension lookup.
            return if (File(filepath).extension == "NO_NE") getFormatFromPath(filepath) else getFileFormatFromPath(filepath)
        }

        fun getFileFormatFromPath(filepath: String): String? {
            val file = File(filepath)
            return getMimeTypeFromFile(file)
        }

        private fun getFormatFromPath(filepath: String): String? {
            val file = File(filepath)
            val signature = readFileSignature(file)
            // Dashes are stripped from the header text, so a file beginning "%PDF-1.4" gives
            // "pdf-" from readFileSignature and "pdf" here.
            return signature?.replace("-", "")
        }

        // Reads the first bytes of the file and keeps those after the first one, up to a line break
        private fun readFileSignature(file: File): String? {
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(file)
                val tmpdata = ByteArray(5)
                fis.read(tmpdata, 0, 5)
                val sb = StringBuilder(5)
                // With 5 bytes read, at most 4 characters reach the result, and fewer if one of
                // bytes 1 to 4 is CR (13) or LF (10).
                for (i in 1 until tmpdata.size) {
                    if (tmpdata[i] == 13.toByte() || tmpdata[i] == 10.toByte()) {
                        break
                    }
                    sb.append(tmpdata[i].toChar())
                }
                return sb.toString().toLowerCase()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                try {
                    fis?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Reached only when opening or reading threw; the exception is printed, not rethrown.
            return null
        }
    }

    private val localDocumentsCache: LocalDocumentsCache by inject()
    private val contentResolver: ContentResolver by inject()
    private val userLocalStorage: UserLocalStorage by inject()
    private val apiHelper: ApiHelper by inject()

    private val tag = ImportDocumentUtils::class.java.simpleName

    fun exportPDFDocumentFromUri(uri: Uri): Single<File?> {
        // The extension for the type reported by the resolver is passed as the target name, or
        // the text after the last dot of the whole URI when no type is known;
        // generateFilename only uses it when the real name has an unsupported extension.
        return exportPDFDocumentFromUriAsync(
            uri,
            MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
                ?: uri.toString().substringAfterLast(".")
        )
    }

    fun exportPDFDocumentFromUriAsync(
        uri: Uri,
        filename: String
    ): Single<File?> {
        // The name lookup runs on io, and flatMap then performs the blocking copy on that same
        // thread. Any exception thrown by the copy, such as the zero-size IOException, reaches the
        // subscriber as onError on the main thread.
        return getFilenameFromUriAsync(uri)
            .flatMap { fileNameFromUri ->
                Single.just(importDocumentFromUri(uri, fileNameFromUri, filename))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getFilenameFromUriAsync(uri: Uri): Single<String> {
        return Single.fromCallable { getFilenameFromUri(uri) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Uses the provider's DISPLAY_NAME from the first row. When the query gives no cursor, no row
     * or no such column, it falls back to the URI's last path segment.
     */
    fun getFilenameFromUri(file: Uri): String {
        val filename: String?
        val cursor: Cursor? = contentResolver.query(file, null, null, null, null)
        val hasRow = cursor?.moveToFirst() == true

        filename = file.lastPathSegment
        val columnIndex = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME) ?: -1
        val cursorFile = if (hasRow && columnIndex >= 0) cursor?.getString(columnIndex) else null
        cursor?.close()
        // Throws NullPointerException when neither source has a name; through
        // getFilenameFromUriAsync this arrives as an error signal.
        return (cursorFile ?: filename)!!
    }

    /**
     * Copies content and file URIs into a uniquely named file in the unsynced-documents cache.
     * Other schemes, and IOExceptions on the content route, give null. The file-scheme copy has no
     * try, so its exceptions propagate to the caller.
     */
    private fun importDocumentFromUri(uri: Uri, filename: String, filenameTo: String?): File? {
        // Throws if no local user is stored.
        val userId = userLocalStorage.getUserLocal()!!.userId
        val fileSourceName = generateFilename(filename, filenameTo)
        var tempFile: File?
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                val inputStream = contentResolver.openInputStream(uri)
                tempFile = generateNewFileInLocalCache(userId, fileSourceName, null)
                if (inputStream != null) {
                    writeStreamToFile(inputStream, tempFile)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                tempFile = null
            }
        } else if (uri.scheme == ContentResolver.SCHEME_FILE) {
            val docFile = File(uri.path)
            tempFile = generateNewFileInLocalCache(userId, fileSourceName, null)
            FileUtils.copyFile(docFile, tempFile)
        } else {
            tempFile = null
        }
        // An empty copy counts as a failed import and is thrown rather than returned.
        if (tempFile != null && FileUtils.isEmpty(tempFile)) {
            throw IOException("Error! File size 0 KB")
        }
        return tempFile
    }

    /**
     * Appends the target extension only when the source name's extension is not in
     * supportedFormats: "scan" with "pdf" becomes "scan.pdf", while "a.docx" stays as it is. The
     * comparison is case-sensitive. Characters that replaceForbiddenSymbolsInFileName rejects
     * become "_".
     */
    private fun generateFilename(filename: String, filenameTo: String?): String {
        val fileType: String = filename.substringAfterLast('.')
        val filenameWithFormat: String = if (isFileTypeInvalid(fileType)) {
            "$filename.${filenameTo?.substringAfterLast("/")}"
        } else filename

        return replaceForbiddenSymbolsInFileName(filenameWithFormat, "_")
    }

    private fun generateNewFileInLocalCache(
        userId: String?,
        filename: String,
        fileFormat: String?
    ): File {
        val pathToUnsyncedDocuments = localDocumentsCache.getUnsyncedDocsCacheDir()
        // Every caller in this class passes null for fileFormat, so the unique name keeps only the
        // extension already present in filename.
        val uniqueFileName =
            generateUniqueFilename(filename, fileFormat, pathToUnsyncedDocuments, 0)
        val destinationFile = File("$pathToUnsyncedDocuments/", uniqueFileName)
        // This makes the cache directory, which is the parent of destinationFile; the file itself
        // appears only when a caller writes to it.
        createDirectory(destinationFile.path)
        return destinationFile
    }

    private fun isFileTypeInvalid(fileType: String): Boolean =
        !supportedFormats.contains(fileType)

    /**
     * Names the file the same way as importDocumentFromUri, but for a plain path.
     * exportPDFDocumentAsync passes a name without its extension, so "/x/contract.pdf" with
     * filenameTo "pdf" ends as "contract.pdf", or "(1)contract.pdf" if that name is taken.
     */
    private fun copyFileToLocalCache(path: String, filename: String, filenameTo: String): File {
        val userId = userLocalStorage.getUserLocal()!!.userId
        val file = File(path)
        val destinationFile = generateFilename(filename, filenameTo)
            .let { generateNewFileInLocalCache(userId, it, null) }
        FileUtils.copyFile(file, destinationFile)
        return destinationFile
    }

    fun exportPDFDocument(documentToExport: String): Observable<File> {
        return importDocxAsPdf(Uri.fromFile(File(documentToExport)))
            .compose(applySchedulersObservable())
    }

    fun importDocxAsPdf(docUri: Uri): Observable<File> {
        val supportedAppFormat = "pdf"
        // When the feature is unavailable, the caller receives an error Observable rather than a
        // thrown exception, so it arrives in onError.
        if (!Features.IMPORT_DOCX.isFeatureAvailable()) {
            return Observable.error(
                RuntimeException(
                    ResourceUtils.getString(R.string.error_convert_docx_premium)
                )
            )
        }
        return getFilenameFromUriAsync(docUri)
            .flatMapObservable { fileNameWithFormat ->
                val formatToSave = fileNameWithFormat.replaceAfterLast(".", supportedAppFormat)
                // Caches a local copy under the original name and uploads it. The upload response
                // body is then written to a new cache file whose extension is replaced by pdf, so
                // "letter.docx" becomes "letter.pdf". A null copy fails at it!! and surfaces as an
                // error.
                Observable.just(importDocumentFromUri(docUri, fileNameWithFormat, null))
                    .flatMap {
                        apiHelper.uploadDocumentFile(it!!)
                            .flatMap { res ->
                                return@flatMap Observable.fromCallable {
                                    val newFile = generateNewFileInLocalCache(
                                        userLocalStorage.getUserLocal()!!.userId,
                                        formatToSave,
                                        null
                                    )
                                    writeStreamToFile(res.byteStream(), newFile)
                                    return@fromCallable newFile
                                }
                            }
                    }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Threading comes from applySchedulersSingle; the copy runs inside flatMap once the name is
     * computed.
     */
    fun exportPDFDocumentAsync(documentToExport: String, filename: String): Single<File> {
        return getFilenameFromPathAsync(documentToExport)
            .flatMap { filenamePath ->
                Single.just(copyFileToLocalCache(documentToExport, filenamePath, filename))
            }
            .compose(applySchedulersSingle())
    }

    fun getFilenameFromPathAsync(path: String): Single<String> {
        return Single.fromCallable { getFilenameFromPath(path) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Returns false only when writing fails with an IOException. A missing source throws from the
     * FileInputStream constructor before the try, so copyFileToPathAsync emits an error instead.
     */
    private fun writeFileToPath(fromFile: File, toPath: String): Boolean {
        val inputStream = FileInputStream(fromFile)
        val file = File(toPath)
        try {
            AnalyticsLogger.log(tag, "started writing file")
            writeStreamToFile(inputStream, file)
            return true
        } catch (ex: IOException) {
            ex.printStackTrace()
            return false
        } finally {
            inputStream.close()
            AnalyticsLogger.log(tag, "finished writing file")
        }
    }


    fun copyFileToPathAsync(document: File, filepath: String): Single<Boolean> {
        return Single.fromCallable { writeFileToPath(document, filepath) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Keeps the last path segment without its final extension: "/a/b/report.v2.pdf" gives
     * "report.v2". A name without a dot is returned whole.
     */
    private fun getFilenameFromPath(filepath: String): String {
        return filepath.substringAfterLast("/").substringBeforeLast(".")
    }


    private fun writeStreamToFile(inputStream: InputStream, outputFile: File) {
        // Opening the output creates or truncates the file before any byte is read, so an
        // interrupted copy leaves a partial file behind.
        val stream = FileOutputStream(outputFile)
        // Both streams are closed even if copyTo throws; only failures while closing are caught
        // and logged.
        try {
            inputStream.copyTo(stream)
        } finally {
            try {
                inputStream.close()
                stream.flush()
                stream.close()
            } catch (ex: IOException) {
                AnalyticsLogger.logError(tag, "input stream not closed")
            }
        }
    }

    /**
     * Copies through NIO channels with a 16 KiB direct buffer. flip readies the bytes just read
     * for writing, and compact moves any bytes the channel did not take to the front for the next
     * round. Both channels are closed even if the loop throws.
     */
    private fun writeToStream(
        inputStream: InputStream,
        directory: String?,
        filename: String
    ) {
        val input = Channels.newChannel(inputStream)
        val data = File(directory, filename)
        val output = FileOutputStream(data).channel
        val byteBuffer = ByteBuffer.allocateDirect(1024 * 16)
        try {
            while (input.read(byteBuffer) != -1) {
                byteBuffer.flip()
                output.write(byteBuffer)
                byteBuffer.compact()
            }
        } finally {
            output.close()
            input.close()
        }
    }

    /**
     * Appends the part of inFileExt after its last dot, then tries numbered prefixes until the
     * name is free. With "doc" and "pdf" it returns "doc.pdf", else "(1)doc.pdf", "(2)doc.pdf" and
     * so on. Each taken name adds one level of recursion.
     */
    fun generateUniqueFilename(
        inFilename: String,
        inFileExt: String?,
        saveToDir: String,
        inNum: Int = 0
    ): String {
        var filename = inFilename
        var fileExt = inFileExt
        if (inNum > 0) filename = "($inNum)$filename"
        fileExt = fileExt?.substringAfterLast(".")
        if (fileExt != null) filename += ".$fileExt"
        val file = File("$saveToDir/", filename)
        return if (file.exists()) {
            generateUniqueFilename(inFilename, inFileExt, saveToDir, inNum + 1)
        } else {
            filename
        }
    }

    /**
     * Copies the asset with the given name into the unsynced documents cache under a unique file name.
     * @param fileName name of the asset
     * @return the created file
     */
    fun getPdf(context: Context, fileName: String): File {
        val sourcePath = localDocumentsCache.getUnsyncedDocsCacheDir()
        val fileNameWithoutExt = fileName.substringBeforeLast(".")
        val fileNameExt = fileName.substringAfterLast(".")
        val newFilename = generateUniqueFilename(fileNameWithoutExt, fileNameExt, sourcePath, 0)
        File(sourcePath).mkdirs()

        val newFile = File(localDocumentsCache.getUnsyncedDocsCacheDir(), newFilename)

        // Any failure while creating or copying deletes the partial file and rethrows the same
        // exception.
        try {
            newFile.createNewFile()

            // The asset is opened by its full name including the extension, while the cache copy
            // is named from the split name and extension.
            val inputStream: InputStream = context.resources.assets.open(fileName)
            val outStream: OutputStream = FileOutputStream(newFile)

            val buffer = ByteArray(1024)
            var fileLength: Int
            while (inputStream.read(buffer)
                    .also { fileLength = it } != -1
            ) {
                outStream.write(buffer, 0, fileLength)
            }

            inputStream.close()
            outStream.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
            newFile.delete()
            throw ex
        }

        return newFile
    }

    /**
     * Checks only the file size, not the name: more than 10,200,000 bytes or fewer than 384 bytes
     * is rejected. A 300-byte file therefore fails with the zero-size message, and so does a
     * missing file, whose length reads as 0.
     */
    fun validateFileName(path: String) {
        val file = File(path)
        if (file.length() > 10200000) {
            throw IOException("File cannot be more than 10 MB")
        }
        if (file.length() < 384) {
            throw IOException("Error! File size 0 KB")
        }
    }


    fun downloadToFileFromInputStream(
        inputStream: InputStream,
        fileName: String,
        directoryToSaveFileIn: String
    ): Observable<String> {
        // No scheduler is applied, so directory creation and the copy run on the subscribing
        // thread, and only once subscribed. The copy uses the captured inputStream argument, which
        // is the same object as the emitted item.
        return Observable.just(inputStream)
            .flatMap { response: InputStream? ->
                val path = File(directoryToSaveFileIn)
                if (!path.exists()) {
                    path.mkdirs()
                }
                Observable.just(response)
            }
            .map { _: InputStream? ->
                writeToStream(
                    inputStream, directoryToSaveFileIn,
                    fileName
                )
            }
            .flatMap { _: Any? ->
                val filePath = File(directoryToSaveFileIn, fileName)
                // Emits the path on success, or an empty string if no regular file exists
                // afterwards.
                if (filePath.exists() && filePath.isFile) {
                    return@flatMap Observable.just(filePath.path)
                } else {
                    return@flatMap Observable.just("")
                }
            }
    }

    fun importDocumentFromContentUriAsync(
        uriObject: Uri, displayName: String
    ): Observable<String?> {
        // getPath copies synchronously on the calling thread before any subscription. The
        // Observable only carries the finished path or an IOException error.
        val path = getPath(uriObject, displayName)
        return if (path != null) Observable.just(path) else Observable.error(IOException("File not imported"))
    }

    /**
     * Content URIs are copied into the attachments cache under displayName, and the copy's path is
     * returned. File URIs return their own path without copying. A null URI or any other scheme
     * gives null.
     */
    fun getPath(uri: Uri?, displayName: String): String? {
        var path: String? = null
        var tempFile: File? = null
        if (uri != null && uri.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                // Called only for its effect: it throws NullPointerException when no local user is
                // stored, and the IOException handler below does not catch that.
                userLocalStorage.getUserLocal()!!.userId
                val tempDir = File(localDocumentsCache.getAttachmentsDocsCacheDir())
                // mkdir creates only the last level, so the parent of the attachments directory
                // must already exist.
                tempDir.mkdir()
                val targetFile = File(localDocumentsCache.getAttachmentsDocsCacheDir(), displayName)
                // Rejects names whose canonical path lies outside the attachments directory, such
                // as "../x.pdf". The IOException is caught below, so getPath returns null.
                if (!targetFile.canonicalPath.startsWith(tempDir.canonicalPath + File.separator)) {
                    throw IOException("Invalid file name: $displayName")
                }
                val inputStream = contentResolver.openInputStream(uri)
                tempFile = targetFile
                inputStream.use {
                    FileOutputStream(targetFile).use { outputStream ->
                        inputStream?.copyTo(outputStream)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // Removes any partly written target before the method reports null.
                tempFile?.delete()
                tempFile = null
            }
        }
        /** File */
        if (uri != null && uri.scheme == ContentResolver.SCHEME_FILE) {
            tempFile = File(uri.path)
        }
        return if (tempFile != null) {
            tempFile.path
        } else {
            path
        }
    }


    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory. Failed deletions are ignored.
     */
    fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory) for (child in fileOrDirectory.listFiles()) {
                deleteRecursive(child)
            }
            fileOrDirectory.delete()
        }
    }

    /**
     * Lowercase extensions that isFileTypeInvalid compares exactly. Any other extension gets the
     * target extension appended in generateFilename.
     */
    private val supportedFormats = arrayOf("pdf", "doc", "docx", "png", "jpg")
}
