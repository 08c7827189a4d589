/*
 * Closed set of sync stages, each tagged with a nullable folder id; PartSynced also carries a
 * batch of documents, empty by default.
 */
package com.dratavo.signnownew.data.repository

import com.dratavo.signnownew.data.entity.DocumentLocal

sealed class SyncProgress {
    data class UploadUnsyncedDocs(
            val folderId: String?
    ) : SyncProgress()

    data class UpdateChanges(
            val folderId: String?
    ) : SyncProgress()

    data class PartSynced(
            val folderId: String?,
            val partOfDocs: List<DocumentLocal> = emptyList()
    ) : SyncProgress()
}
