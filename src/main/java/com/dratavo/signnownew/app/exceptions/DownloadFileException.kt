package com.dratavo.signnownew.app.exceptions

/** A document file could not be downloaded; errorCode is the download result's code. */
class DownloadFileException(val errorCode: Int) : Exception("Document download failed, error code $errorCode")
