/*
 * Map step that builds a LocalDocumentTools row from the incoming string together with the
 * document, user and folder ids and the timestamp fixed at construction.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.LocalDocumentTools
import io.reactivex.functions.Function

class ToolCreator(
        private val documentId: String,
        private val userId: String,
        private val folderId: String,
        private val timestamp: Long
) : Function<String, LocalDocumentTools> {

    override fun apply(t: String): LocalDocumentTools {

        // Every row made by one instance shares that same timestamp.
        return LocalDocumentTools(
                documentId,
                userId,
                folderId,
                t,
                timestamp,
                true
        )
    }
}
