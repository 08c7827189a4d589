package com.dratavo.signnownew.utils

import java.io.File

/**
 * A [File] holder.
 */
class PendingFile {

    private var file: File? = null

    /**
     * Sets the temporary file.
     */
    fun setFile(file: File?) {
        this.file = file
    }

    /**
     * @return true if holding a file, otherwise false.
     */
    fun hasFile() = file != null

    /**
     * @return the held file if it exists and [PendingFile] loses reference to it, otherwise null.
     */
    fun takeFile(): File? {
        val result = file
        file = null
        return result
    }
}
