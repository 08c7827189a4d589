package com.dratavo.signnownew.data.repository

/** The files-downloading mode under the name the documents modes use. */
typealias SyncStrategy = FilesDownloadingMode
