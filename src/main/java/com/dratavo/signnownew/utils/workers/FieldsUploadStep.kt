/*
 * flatMap step that re-saves the first stored fields row for a document with its role info
 * refreshed, then continues to ToolsUploadStep to sync.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.LocalDocumentFields
import com.dratavo.signnownew.utils.DateUtils
import io.reactivex.Observable
import io.reactivex.functions.Function

class FieldsUploadStep(
        private val updater: DocumentUpdater,
        private val documentId: String,
        private val userId: String,
        private val folderId: String
) : Function<List<LocalDocumentFields>, Observable<Unit>> {

    override fun apply(list: List<LocalDocumentFields>): Observable<Unit> {

        // An empty list skips both the insert and the sync and emits a single Unit, and any rows
        // after the first are ignored.
        return if (list.isNotEmpty()) {

            val model = list.first().getLocalFields(updater.gson)
            model.updateFieldsInfoRole()
            val data = updater.gson.toJson(model)

            // The new row takes this step's document, folder and user ids, not those of the loaded
            // row, and is stamped with the current time in seconds.
            val fields = LocalDocumentFields(
                    documentId,
                    folderId,
                    userId,
                    data,
                    DateUtils.currentTimeSeconds(),
                    false,
                    true
            )
            updater.localFieldsStorage.insertFields(fields)
                    .flatMap(ToolsUploadStep(updater, documentId, userId, folderId))
        } else {
            Observable.just(Unit)
        }
    }
}
