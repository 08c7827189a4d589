/*
 * Top-level mutable state shared app-wide: an upload-event subject and an id list.
 */
package com.dratavo.signnownew.data

import io.reactivex.subjects.PublishSubject

val highlightSubject = PublishSubject.create<DocumentUploadingEvent>()

val pendingIds = mutableListOf<String>()
