package com.dratavo.signnownew.utils.workers

/** The document file worker, as the other WorkerProvider (utils.attachment) hands it out. */
typealias WorkerScheduler = DocumentFileDownloader
