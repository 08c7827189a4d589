/*
 * Pass-through map step that records each emitted Document in a shared Ref holder, where other
 * code sharing that holder can read the latest one, and lets the document continue unchanged.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.network.response.Document
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class DocumentHolderStorer(
        private val holder: Ref.ObjectRef<Document>
) : Function<Document, Document> {

    override fun apply(document: Document): Document {

        storeDocument(document)

        return document
    }

    private fun storeDocument(document: Document) {

        holder.element = document
    }

}
