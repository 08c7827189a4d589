package com.dratavo.signnownew.utils

import java.io.File

object FileHelper {

    /** Creates the file, and its folders, if it does not exist yet. */
    fun createFile(path: String): File {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.createNewFile()
        return file
    }
}
