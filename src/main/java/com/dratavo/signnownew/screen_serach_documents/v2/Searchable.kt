/*
 * Declares one operation through which a screen receives a search query.
 */
package com.dratavo.signnownew.screen_serach_documents.v2

interface Searchable {

    fun search(query: String)
}
