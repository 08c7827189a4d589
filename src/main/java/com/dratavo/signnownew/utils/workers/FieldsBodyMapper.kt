/*
 * Map step that turns the captured LocalFields into a fields PUT body, stamped with the current
 * time in seconds at the moment the item arrives.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.network.request.DocumentPutBodyFields
import com.dratavo.signnownew.screen_editor.LocalFields
import com.dratavo.signnownew.utils.DateUtils
import io.reactivex.functions.Function

class FieldsBodyMapper(
        private val fields: LocalFields
) : Function<Unit, DocumentPutBodyFields> {

    override fun apply(t: Unit): DocumentPutBodyFields {

        return LocalFields.toPutBody(fields, DateUtils.currentTimeSeconds())
    }
}
