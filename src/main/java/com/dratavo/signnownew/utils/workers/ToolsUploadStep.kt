/*
 * flatMap step that, once the previous step emits, syncs the stored fields for this folder,
 * document and user and emits whatever that sync returns.
 */
package com.dratavo.signnownew.utils.workers

import io.reactivex.Observable
import io.reactivex.functions.Function

class ToolsUploadStep(
        private val updater: DocumentUpdater,
        private val documentId: String,
        private val userId: String,
        private val folderId: String
) : Function<Unit, Observable<Unit>> {

    override fun apply(t: Unit): Observable<Unit> {

        return updater.localFieldsStorage.syncFields(folderId, documentId, userId)
    }
}
