package com.dratavo.signnownew.utils

import java.io.File

object FileUtil {

    /** The empty file a camera photo is saved to, named by the capture time, in the given folder. */
    fun getCameraCreatedDocumentFile(dateTime: String, dir: String): File {
        val file = File(dir, "$dateTime.jpg")
        file.parentFile?.mkdirs()
        file.createNewFile()
        return file
    }
}
