package com.dratavo.signnownew.cloud

import android.content.Context
import com.dratavo.signnownew.clouds.dto.ImportDocumentUtilsClouds
import com.dratavo.signnownew.utils.helpers.addPDFtypeToFilenameIfNeed
import com.dratavo.signnownew.utils.helpers.replaceForbiddenSymbolsInFileName
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.qualifier.named
import java.io.File
import java.io.FileInputStream

/**
 * Base for cloud managers; collaborators are resolved lazily from Koin, so they are looked up only
 * on first use, not at construction.
 */
open class BaseCloudManager : KoinComponent {
    protected val importDocumentUtils by lazy {
        ImportDocumentUtilsClouds()
    }

    /**
     * The non-synchronized lazy assumes first access happens on one thread; the folder path comes
     * from the "CLOUD_FOLDER_KEY" binding.
     */
    protected val cloudsDirectoryFolder: String by lazy(LazyThreadSafetyMode.NONE) {
        get<String>(named("CLOUD_FOLDER_KEY"))
    }

    protected val context: Context by lazy(LazyThreadSafetyMode.NONE) {
        get<Context>()
    }

    /**
     * Removes the whole cloud folder with its contents, so every file made by
     * createDestinationFile or rewriteFileObservable is lost.
     */
    fun deleteTempCloudFiles() {
        importDocumentUtils.deleteRecursive(File(cloudsDirectoryFolder))
    }

    /**
     * Subclasses overriding logout should call super so local cloud copies are still removed.
     */
    open fun logout() {
        deleteTempCloudFiles()
    }

    /**
     * Creates the folder and an empty file when missing; an existing file with the same cleaned
     * name is returned as is, not replaced.
     */
    fun createDestinationFile(fileName: String): File {
        // If not exists - create CLOUDS_DIRECTORY
        val dir = File(cloudsDirectoryFolder)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // File name should be without forbidden symbols
        val samplePdfFilename = replaceForbiddenSymbolsInFileName(fileName, "_")

        // create the destination file in this directory
        val directoryWithIMAGES = File(dir, samplePdfFilename)
        if (!directoryWithIMAGES.exists()) {
            directoryWithIMAGES.createNewFile()
        }
        return directoryWithIMAGES
    }

    /**
     * rewrite source file to clouds
     *
     * @param uploadFilePath - source file path
     * @param uploadFileName - unparsed uploaded file name
     * @return observable emitting the parsed file path in clouds directory
     * */
    protected fun rewriteFileObservable(uploadFilePath: String?, uploadFileName: String): Observable<String> {
        // Work runs on subscription, on whatever scheduler the caller picks; the emitter is never
        // completed here, so callers should not wait for onComplete.
        return Observable.create<String> { emitter ->
            val uploadFile = File(uploadFilePath)

            /*
             * file should exist and not a folder
             */
            if (uploadFile.exists() && uploadFile.isFile) {
                // The name gets a PDF type added when needed before saving, so the emitted path
                // can differ from uploadFileName.
                importDocumentUtils.downloadToFileFromInputStream(
                    FileInputStream(uploadFile),
                    uploadFileName.addPDFtypeToFilenameIfNeed(),
                    cloudsDirectoryFolder,
                    { filePath ->
                        emitter.onNext(filePath)
                    },
                    { errorMessage ->
                        emitter.onError(Throwable(errorMessage))
                    }
                )
            } else {
                // A missing path and a directory give the same error.
                emitter.onError(Throwable("file not exist or is folder"))
            }
        }
    }

    companion object {
        /**
         * Text after the last "/", e.g. "a/b/doc.pdf" gives "doc.pdf"; with no "/" the whole path
         * comes back.
         */
        fun lastPathSegment(path: String): String {
            return path.substringAfterLast("/")
        }

        /** The path without its last "/" segment, e.g. "a/b/doc.pdf" gives "a/b". */
        fun getParentPath(path: String): String {
            return path.substringBeforeLast("/")
        }

        /**
         * @param fileName uploaded file name
         * @return extension of file
         */
        fun fileExtension(fileName: String): String {
            return fileName.substringAfterLast(".")
        }

    }
}
