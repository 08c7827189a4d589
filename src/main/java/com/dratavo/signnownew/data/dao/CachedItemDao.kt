package com.dratavo.signnownew.data.dao

import com.dratavo.signnownew.document_highlight.CachedItem

import io.reactivex.Single
import io.reactivex.Flowable

interface CachedItemDao {

    /**
     * Loads the stored items of one user once.
     */
    fun loadItems(userId: String): Single<List<CachedItem>>

    fun saveItems(items: List<CachedItem>)

    /**
     * Emits the list of that user again as stored items change.
     */
    fun observeItems(userId: String): Flowable<List<CachedItem>>

    /**
     * Items are given by id and limited to the given user.
     */
    fun deleteItems(items: List<String>, userId: String)

    fun replaceItems(items: List<CachedItem>)
}
