package com.dratavo.signnownew.data.repository

/**
 * Whether a folder sync also downloads the documents' files.
 */
enum class SyncStrategy {
    FILES_DOWNLOADING_DISABLED, FILES_DOWNLOADING_ENABLED
}
