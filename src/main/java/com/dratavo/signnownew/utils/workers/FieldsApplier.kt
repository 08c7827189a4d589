/*
 * flatMap step that updates a ToolRegistry's field ids from a Document's fields and then emits
 * that same Document.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.screen_editor.ToolRegistry
import io.reactivex.Observable
import io.reactivex.functions.Function

class FieldsApplier(
        private val toolRegistry: ToolRegistry
) : Function<Document, Observable<Document>> {

    override fun apply(doc: Document): Observable<Document> {

        // fromCallable defers the remap until subscription and turns any exception it throws into
        // an error signal.
        return Observable.fromCallable {

                    toolRegistry.remapFieldIdsById(doc.fields)
                }
                .flatMap(DocumentEmitter(doc))
    }

}
