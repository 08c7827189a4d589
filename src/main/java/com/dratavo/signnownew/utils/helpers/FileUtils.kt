/*
 * File helpers for copying, emptiness checks, renaming and mapping a file's extension to the
 * picker's FileType.
 */
package com.dratavo.signnownew.utils.helpers

import com.dratavo.signnownew.screen_file_picker.v2.FileType
import java.io.File

object FileUtils {

    @JvmStatic
    fun copyFile(source: File, destination: File) {
        // An existing destination file is replaced rather than raising an error.
        source.copyTo(destination, overwrite = true)
    }

    /**
     * A missing file counts as not empty; only an existing zero-length file is empty.
     */
    @JvmStatic
    fun isEmpty(file: File): Boolean = file.exists() && file.length() == 0L

    @JvmStatic
    fun isFileEmpty(file: File): Boolean = isEmpty(file)

    /** Renames the file in its folder and returns the new path, or the old path if renaming fails. */
    @JvmStatic
    fun renameFile(file: File, newFilename: String): String {
        val renamed = File(file.parentFile, newFilename)
        // Comparing the returned path with the old one is the only sign that renaming failed.
        return if (file.renameTo(renamed)) renamed.path else file.path
    }

    @JvmStatic
    fun getDocType(file: File): FileType {
        if (file.isDirectory) return FileType.Folder
        // Lower-casing makes "PDF" and "pdf" match. A name without an extension gives an empty
        // string and so falls to Unsupported.
        return when (file.extension.toLowerCase()) {
            "pdf" -> FileType.PDF
            "jpg" -> FileType.JPG
            "jpeg" -> FileType.JPEG
            "png" -> FileType.PNG
            "doc" -> FileType.DOC
            "docx" -> FileType.DOCX
            else -> FileType.Unsupported
        }
    }
}
