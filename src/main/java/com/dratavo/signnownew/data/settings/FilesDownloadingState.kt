package com.dratavo.signnownew.data.settings

/**
 * Whether the documents' files are downloaded during a folder sync.
 */
enum class FilesDownloadingState {
    FILES_DOWNLOADING_DISABLED, FILES_DOWNLOADING_ENABLED
}
