/*
 * Map step that ignores its Unit input and emits the Document captured at construction.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.network.response.Document
import io.reactivex.functions.Function

class DocumentPassThrough(
        private val document: Document
) : Function<Unit, Document> {

    override fun apply(t: Unit): Document {

        return document
    }
}
