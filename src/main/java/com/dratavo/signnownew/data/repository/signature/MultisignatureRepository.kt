package com.dratavo.signnownew.data.repository.signature

import com.dratavo.signnownew.data.MultisignatureStorage
import com.dratavo.signnownew.data.entity.MultisignatureModel
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.ApiAuthInterface
import io.reactivex.Observable
import io.reactivex.Single
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * The user's stored signatures and initials (MultisignatureStorage), kept in step with the server
 * through the SignatureSyncManager.
 */
class MultisignatureRepository : KoinComponent {

    private val storage: MultisignatureStorage by inject()
    private val syncManager: SignatureSyncManager by inject()
    private val api: ApiAuthInterface by inject()

    /**
     * Uploads the stored signature [id]; emits its server id.
     */
    fun createSignature(isInitial: Boolean, id: String): Observable<String> = syncManager.addSignature(isInitial, id)

    fun updateSignature(isInitial: Boolean, id: String): Observable<String> = syncManager.updateOnWeb(isInitial, id)

    fun getSignatureModel(id: String, isInitial: Boolean): Observable<MultisignatureModel> =
        storage.getMultisignature(id, isInitial).toObservable()

    fun getSignatureLocal(isInitials: Boolean, isTemp: Boolean, id: String): Single<MultisignatureModel> =
        storage.getMultisignature(id, isInitials)

    /**
     * The stored signature [id] (a temporary one included); a null id finds none.
     */
    fun getSignature(isInitials: Boolean, id: String?): Observable<MultisignatureModel> =
        storage.getMultisignature(id.orEmpty(), isInitials).toObservable()

    /**
     * The user's default signature, or initials.
     */
    fun getDefaultSignature(isInitials: Boolean): Observable<MultisignatureModel> =
        storage.getCurrentMultisignature(isInitials).toObservable()

    /**
     * The page of signatures, fetched from the server and stored.
     */
    fun getSignatures(page: Int, isInitial: Boolean): Observable<SyncSignatureDTO> = syncManager.sync(page, isInitial)

    fun fetchSignatures(isInitials: Boolean): Observable<Unit> = syncManager.sync(0, isInitials).map { Unit }

    /**
     * Fetches both the signatures and the initials.
     */
    fun syncSignatures(): Observable<Unit> =
        Observable.concat(fetchSignatures(false), fetchSignatures(true)).toList().toObservable().map { Unit }

    /**
     * Brings the signer's signatures before a document is opened for signing.
     */
    fun sendForSigning(): Observable<Unit> = syncSignatures()

    fun clearLocalData(isInitial: Boolean): Observable<Unit> = storage.deleteMultisignatures(isInitial)

    fun hasDefaultSignature(): Boolean =
        storage.getCurrentMultisignature(false).map { true }.onErrorReturnItem(false).blockingGet()

    fun makeSignatureDefault(isInitial: Boolean, id: String): Observable<Unit> = storage.updateSignatureFlag(isInitial, id)

    /** Deletes the signature [id] on the server, then here. */
    fun deleteSignature(isInitial: Boolean, id: String): Observable<Unit> =
        (if (isInitial) api.deleteInitials(id) else api.deleteSignature(id)).flatMap { storage.removeMultisignature(id) }

    /**
     * Stores the drawing; one that is not temporary is also uploaded.
     */
    fun saveSignature(
        isInitials: Boolean,
        id: String,
        width: Int,
        height: Int,
        data: String,
        isTemp: Boolean
    ): Observable<Unit> =
        storage.saveMultisignature(
            MultisignatureModel(id, get<UserLocal>().userId, isInitials, width, height, data, false, isTemp, System.currentTimeMillis())
        ).flatMap { if (isTemp) Observable.just(Unit) else syncManager.addSignature(isInitials, id).map { Unit } }

    /**
     * Saves the new drawing over the stored signature, marked temporary.
     */
    fun saveTempSignature(isInitials: Boolean, id: String, data: String): Observable<Unit> =
        storage.getMultisignature(id, isInitials).toObservable()
            .flatMap { storage.saveMultisignature(it.copy(data = data, isTemp = true)) }
}
