package com.dratavo.signnownew.data.repository

/**
 * This flag holds mode of downloading files
 */
enum class FilesDownloadingMode{
    /**
     * Two states only: downloading files is either turned off or turned on.
     */
    FILES_DOWNLOADING_DISABLED, FILES_DOWNLOADING_ENABLED
}
