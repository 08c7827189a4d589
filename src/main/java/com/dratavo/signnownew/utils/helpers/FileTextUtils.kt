package com.dratavo.signnownew.utils.helpers

/** The file-name helpers of FileTextUtilsKt as an object, for callers that use the object form. */
object FileTextUtils {

    @JvmStatic
    fun addFilenameToPathPDF(path: String, id: String?): String = path.addFilenameToPathPDF(id)
}
