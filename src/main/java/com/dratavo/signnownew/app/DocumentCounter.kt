package com.dratavo.signnownew.app

import com.dratavo.signnownew.data.DeviceIdProvider
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.entity.UserLocal
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Counts the documents that use up the free limit, the same way SubscriptionUtils.uploadAvailable
 * does: trashed documents plus the month's document count.
 */
object DocumentCounter : KoinComponent {

    fun getDocumentsLimit(): Observable<DocumentLimitDTO> =
        get<DocumentsStorage>().getTrashedDocuments(DeviceIdProvider.getDeviceId())
            .toObservable()
            .map { docs ->
                val userLocal = get<UserLocal>()
                DocumentLimitDTO(userLocal.uploadLimit, docs.size + userLocal.monthlyDocumentCount)
            }
}
