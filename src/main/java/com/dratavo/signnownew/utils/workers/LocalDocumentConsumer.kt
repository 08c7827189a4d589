/*
 * Map step that drops an emitted DocumentLocal and emits Unit, so downstream sees only that an
 * item arrived.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.DocumentLocal
import io.reactivex.functions.Function

object LocalDocumentConsumer : Function<DocumentLocal, Unit> {

    override fun apply(t: DocumentLocal) {

        discardLocal(t)
    }

    private fun discardLocal(local: DocumentLocal) {}
}
