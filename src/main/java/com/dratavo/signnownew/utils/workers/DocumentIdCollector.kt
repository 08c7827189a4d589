/*
 * Zip combiner that merges the document ids from local fields rows and local tools rows into one
 * set of distinct ids.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.LocalDocumentFields
import com.dratavo.signnownew.data.entity.LocalDocumentTools
import io.reactivex.functions.BiFunction

object DocumentIdCollector : BiFunction<List<LocalDocumentFields>, List<LocalDocumentTools>, Set<String>> {

    override fun apply(t1: List<LocalDocumentFields>, t2: List<LocalDocumentTools>): Set<String> {

        return collectDocumentIds(t1, t2)
    }

    private fun collectDocumentIds(
            fields: List<LocalDocumentFields>,
            tools: List<LocalDocumentTools>
    ): Set<String> {

        val ids = mutableListOf<String>()
        ids.addAll(fields.map { it.documentId })
        ids.addAll(tools.map { it.documentId })

        // Field ids A and B with tool ids B and C give {A, B, C}, because toSet drops the repeat,
        // and two empty inputs give an empty set.
        return ids.toSet()
    }
}
