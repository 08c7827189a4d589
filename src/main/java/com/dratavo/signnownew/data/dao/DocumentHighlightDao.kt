/*
 * Declares per-user storage of highlight items: loads return a Single, observation returns a
 * Flowable, and deletion takes string keys plus a user id.
 */
package com.dratavo.signnownew.data.dao

import com.dratavo.signnownew.document_highlight.DocumentHighlightData

import io.reactivex.Single
import io.reactivex.Flowable

interface DocumentHighlightDao {

    fun loadItems(userId: String): Single<List<DocumentHighlightData>>

    fun saveItems(items: List<DocumentHighlightData>)

    fun observeItems(userId: String): Flowable<List<DocumentHighlightData>>

    fun deleteItems(items: List<String>, userId: String)

    fun replaceItems(items: List<DocumentHighlightData>)
}
