/*
 * Syncs a single drawn signature or set of initials between the server and local multisignature
 * storage, with both dependencies resolved lazily through Koin. sync fetches the server copy and
 * replaces the stored local ones with it, or with nothing when that copy has no id, then reports
 * the result as one page. addSignature reads a stored item by id and uploads its data when there
 * is any, then passes the resulting id to storage. updateOnWeb reuses that path unchanged.
 */
package com.dratavo.signnownew.data.repository.signature

import com.dratavo.signnownew.data.MultisignatureStorage
import com.dratavo.signnownew.data.entity.MultisignatureModel
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.ApiHelper
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

class SingleSignatureSyncManager : SignatureSyncManager, KoinComponent {

    private val multisignatureStorage: MultisignatureStorage by inject()
    private val apiHelper: ApiHelper by inject()

    override fun sync(
            page: Int,
            isInitials: Boolean
    ): Observable<SyncSignatureDTO> {
        // Local copies are deleted once the fetch has answered, so a failed request keeps them.
        return apiHelper.getDrawSignature(isInitials = isInitials)
                .flatMap { drawSignature ->
                    multisignatureStorage.deleteMultisignatures(isInitials).map { drawSignature }
                }.map {
                    // A server answer without an id counts as no signature, so nothing is saved
                    // after the delete and the page lists nothing.
                    if (it.id == null) {
                        return@map emptyList<MultisignatureModel>()
                    }
                    // The UserLocal is taken from Koin on each emission, and its userId goes into
                    // the converted model.
                    val user = get<UserLocal>()
                    listOf(it.toMultisignatureModel(isInitials, user.userId))
                }
                .flatMap {
                    multisignatureStorage.saveMultisignatures(it)
                            .map { _ -> it }
                }
                .map {
                    // At most one signature is kept, so the result is always page 1 of 1 and holds
                    // zero or one model.
                    SyncSignatureDTO(
                            totalCountOfPages = 1,
                            currentPage = 1,
                            signaturesOnCurrentPage = it
                    )
                }
    }

    override fun addSignature(isInitial: Boolean, id: String): Observable<String> {
        return multisignatureStorage.getMultisignature(id, isInitial)
                .toObservable()
                .flatMap { model ->
                    val data = model.data
                    // Items with stored data are uploaded and take the id the server returns,
                    // while items with null or empty data keep their local id.
                    if (!data.isNullOrEmpty()) {
                        apiHelper.createSignature(data, isInitial).map { it.id }
                    } else {
                        Observable.just(model.id)
                    }
                }
                .flatMap { signatureId ->
                    multisignatureStorage
                            .getSignatureId(id, signatureId)
                            .map { signatureId }
                }
    }

    /**
     * No separate update path exists here, so updating on the web repeats the upload done by
     * addSignature.
     */
    override fun updateOnWeb(isInitials: Boolean, id: String): Observable<String> {
        return addSignature(isInitials, id)
    }
}
