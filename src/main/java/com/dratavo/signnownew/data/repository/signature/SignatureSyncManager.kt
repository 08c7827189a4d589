/*
 * Contract for syncing signatures or initials: a paged fetch, uploading one stored item by id, and
 * updating it on the web.
 */
package com.dratavo.signnownew.data.repository.signature

import io.reactivex.Observable

interface SignatureSyncManager {

    fun sync(page: Int, isInitials: Boolean): Observable<SyncSignatureDTO>

    fun addSignature(isInitial: Boolean, id: String): Observable<String>

    fun updateOnWeb(isInitials: Boolean, id: String): Observable<String>
}
