/*
 * Exposes the current user's protected-document notifications as a presence check and as a stream
 * of ProtectedDocument values.
 */
package com.dratavo.signnownew.data.repository

import com.dratavo.signnownew.data.entity.UserLocal
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get

class ProtectedDocumentsStorage : KoinComponent {
    /**
     * Both getters call Koin's get on every access rather than caching, so each use fetches the
     * currently registered instance.
     */
    private val syncRepository: SyncRepository
        get() = get()
    private val userLocal: UserLocal
        get() = get()

    fun protectedDocumentsExist(): Boolean =
        userLocal.protectedDocsNotifications.isNotEmpty()

    fun getProtectedDocuments(): Observable<List<ProtectedDocument>> =
        syncRepository.localUsers
            .map {
                // The emitted local users are ignored, so each emission re-reads the notifications
                // from the injected UserLocal and copies them into ProtectedDocument.
                userLocal.protectedDocsNotifications.map {
                    ProtectedDocument(it.documentName, it.created, it.title, it.inviter, it.url)
                }
            }
}
