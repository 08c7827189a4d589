/*
 * Zip combiner that packs the tools and fields lists, together with the captured DocumentLocal,
 * into one DocumentUpdateData.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.LocalDocumentFields
import com.dratavo.signnownew.data.entity.LocalDocumentTools
import io.reactivex.functions.BiFunction

class UpdateDataCombiner(
    private val document: DocumentLocal
) : BiFunction<List<LocalDocumentTools>, List<LocalDocumentFields>, DocumentUpdateData> {

    override fun apply(
            tools: List<LocalDocumentTools>,
            fields: List<LocalDocumentFields>
    ): DocumentUpdateData {

        // The zip must feed the tools source first and the fields source second, to match this
        // BiFunction's type parameters.
        return DocumentUpdateData(tools, fields, document)
    }
}
