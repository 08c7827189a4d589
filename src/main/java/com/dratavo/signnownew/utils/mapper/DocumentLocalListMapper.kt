/*
 * Maps stored DocumentLocal rows to DocumentContent items in the same order, one item per row.
 * apply, mapAll and toItems give identical results, each row going through a
 * DocumentLocalItemMapper built from this mapper's flag, email and Gson.
 */
package com.dratavo.signnownew.utils.mapper

import com.google.gson.Gson
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.screen_main.DocumentContent
import io.reactivex.functions.Function
import org.koin.core.KoinComponent

class DocumentLocalListMapper(
    private val selectable: Boolean,
    private val userEmail: String,
    private val gson: Gson
) : Function<List<DocumentLocal>, List<DocumentContent>>, KoinComponent {

    override fun apply(from: List<DocumentLocal>): List<DocumentContent> {
        return toItems(from)
    }

    fun mapAll(from: List<DocumentLocal>): List<DocumentContent> = toItems(from)

    fun toItems(from: List<DocumentLocal>): List<DocumentContent> {
        val to = ArrayList<DocumentContent>(from.size)

        for (documentLocal in from) {
            val mapper = DocumentLocalItemMapper(selectable, userEmail, gson)
            to.add(mapper.apply(documentLocal))
        }

        return to
    }
}
