/*
 * Saves an input stream as a file in a given directory and reports the saved path, through
 * callbacks or an RxJava Observable; it also Base64-encodes files and deletes directory trees.
 * Both download routes create the directory, write through writeToStream with a target checked by
 * resolveInsideDirectory, then test the concatenated directory-plus-name path on disk to pick the
 * result.
 */
package com.dratavo.signnownew.clouds.dto

import android.util.Base64
import android.util.Base64OutputStream
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.channels.Channels

class ImportDocumentUtilsClouds {

    /**
     * Deletes children depth-first before the entry itself, because File.delete() fails on a
     * non-empty directory; a missing path does nothing.
     */
    fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory)
                for (child in fileOrDirectory.listFiles())
                    deleteRecursive(child)

            fileOrDirectory.delete()
        }
    }

    fun downloadToFileFromInputStream(
        stream: InputStream,
        fileName: String,
        directoryToSaveFileIn: String,
        successSaveFileCallback: ((String) -> Unit)? = null,
        errorCallback: ((String) -> Unit)? = null
    ) {
        val folder = File(directoryToSaveFileIn)
        if (!folder.exists()) {
            folder.mkdirs()
        }

        try {
            writeToStream(stream, directoryToSaveFileIn, fileName)
        } catch (e: IOException) {
            e.printStackTrace()
            // On failure only the error callback fires.
            errorCallback?.invoke(e.localizedMessage)
            return
        }
        // The outcome is reported from the file on disk
        val file = File(directoryToSaveFileIn + fileName)
        // The path is joined by plain concatenation, so directoryToSaveFileIn must end with a
        // separator for this to name the file just written.
        if (file.exists() && file.isFile) {
            successSaveFileCallback?.invoke(file.path)
        } else {
            errorCallback?.invoke("file not exist or is folder")
        }
    }

    fun downloadToFileFromInputStream(
        inputStream: InputStream,
        fileName: String,
        directoryToSaveFileIn: String
    ): Observable<String> {
        // Nothing runs until subscription; an IOException from writeToStream reaches the
        // subscriber as onError.
        return Observable.just(inputStream)
            .flatMap(EnsureDirectoryMapper(directoryToSaveFileIn))
            .map { writeToStream(inputStream, directoryToSaveFileIn, fileName) }
            .flatMap(ResolveDownloadedFile(directoryToSaveFileIn, fileName))
    }

    private fun writeToStream(inputStream: InputStream, dir: String, fileName: String) {
        val target = resolveInsideDirectory(dir, fileName)
        Channels.newChannel(inputStream).use { src ->
            FileOutputStream(target).channel.use { out ->
                val buff = ByteBuffer.allocateDirect(16 * 1024)
                while (src.read(buff) != -1) {
                    (buff as Buffer).flip()
                    out.write(buff)
                    // compact() keeps any bytes a partial write left and places the next read
                    // after them.
                    buff.compact()
                }
            }
        }
        // Both channels are closed even if reading or writing throws.
    }

    /**
     * Canonicalizes both paths, resolving '..' and symlinks, and requires the target to lie below
     * base; e.g. dir /data/x with name ../y resolves to /data/y, which lacks the /data/x/ prefix,
     * so it throws.
     */
    private fun resolveInsideDirectory(dir: String, fileName: String): File {
        val base = File(dir).canonicalFile
        val target = File(base, fileName).canonicalFile
        val basePrefix = base.path.trimEnd(File.separatorChar) + File.separator
        if (!target.path.startsWith(basePrefix)) {
            throw IOException("Invalid file name: $fileName")
        }
        return target
    }

    companion object {

        private const val BASE64_SIZE = 8192

        /**
         * Reads the file in BASE64_SIZE-byte chunks through Base64OutputStream into memory;
         * Base64.DEFAULT inserts line breaks, so long results span several lines.
         */
        fun encodeFileToBase64(file: File): String {
            var multiplexedData = 0

            val inputStream = FileInputStream(file.absolutePath)
            val dataBuffer = ByteArray(BASE64_SIZE)
            val outputStream = ByteArrayOutputStream()
            val base64os = Base64OutputStream(outputStream, Base64.DEFAULT)

            do {
                try {
                    multiplexedData = inputStream.read(dataBuffer)
                    base64os.write(dataBuffer, 0, multiplexedData)
                } catch (e: IOException) {
                    e.printStackTrace()
                    break
                }

            } while (multiplexedData != -1)

            inputStream.close()
            // Closing the encoder flushes its last partial group and padding, so it must happen
            // before toString().
            base64os.close()
            return outputStream.toString()
        }
    }

    /**
     * Creates the target directory when subscribed and passes the stream through unchanged.
     */
    private class EnsureDirectoryMapper internal constructor(private val mDirectoryToSaveFileIn: String) :
        Function<InputStream, Observable<InputStream>> {

        override fun apply(inputStream: InputStream): Observable<InputStream> {
            val folder = File(mDirectoryToSaveFileIn)
            if (!folder.exists()) {
                folder.mkdirs()
            }

            return Observable.just(inputStream)
        }
    }

    private class ResolveDownloadedFile internal constructor(
        private val mDirectoryToSaveFileIn: String,
        private val mFileName: String
    ) :
        Function<Unit, Observable<String>> {

        /**
         * A missing path or a directory yields an empty string rather than an error.
         */
        override fun apply(ignored: Unit): Observable<String> {
            val file = File(mDirectoryToSaveFileIn + mFileName)

            return if (file.exists() && file.isFile) {
                Observable.just(file.path)
            } else {
                Observable.just("")
            }
        }
    }

}
