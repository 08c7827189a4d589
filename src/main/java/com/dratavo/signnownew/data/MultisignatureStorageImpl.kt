/*
 * Exposes the current user's multisignature storage as RxJava streams by passing each call to a
 * MultisignatureDao obtained through Koin. Writes are wrapped in Observable.fromCallable, so the
 * DAO call runs only on subscription and emits its Unit result. Reads return the DAO's Single
 * directly. Per-user calls read the user id from UserLocal at the moment of the call. Only
 * deleteMultisignatures sets its own io scheduler; every other wrapped call runs on whatever
 * scheduler the subscriber picks.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.dao.MultisignatureDao
import com.dratavo.signnownew.data.dao.MultisignatureDao.SyncSignatureData
import com.dratavo.signnownew.data.entity.MultisignatureModel
import com.dratavo.signnownew.data.entity.UserLocal
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.get

internal class MultisignatureStorageImpl : MultisignatureStorage, KoinComponent {

    /**
     * Resolved on first use. NONE skips synchronization, so two threads touching it first at the
     * same time could each resolve it.
     */
    private val multisignatureDao by lazy(LazyThreadSafetyMode.NONE) { get<MultisignatureDao>() }

    /**
     * This getter fetches UserLocal from Koin on every access, so a later call sees a changed
     * user.
     */
    private val userId get() = get<UserLocal>().userId

    override fun deleteMultisignatures(isInitial: Boolean): Observable<Unit> =
        Observable.fromCallable {
            multisignatureDao.clearData(
                userId = userId,
                isInitials = isInitial
            )
        }
            .subscribeOn(Schedulers.io())

    override fun applyMultisignatureChange(syncData: SyncSignatureData): Observable<Unit> =
        Observable.fromCallable { multisignatureDao.syncDataFromWeb(syncData) }

    override fun getMultisignatureCount(isInitials: Boolean): Single<Int> =
            multisignatureDao.getSignaturesCount(userId, isInitials)

    override fun saveMultisignature(signatureModel: MultisignatureModel): Observable<Unit> =
        Observable.fromCallable { multisignatureDao.insertSignature(signatureModel) }

    /**
     * Passes true as the third DAO argument, where the paged query passes false.
     */
    override fun findMultisignature(isInitials: Boolean, signatureId: String): Single<MultisignatureModel> =
            multisignatureDao.getTempSignature(userId, isInitials, true, signatureId)

    override fun saveMultisignatures(signatures: List<MultisignatureModel>): Observable<Unit> =
        Observable.fromCallable { multisignatureDao.insertSignatures(signatures) }

    /**
     * Requests NUMBER_PER_PAGE rows for the given page with false as the final flag. The DAO
     * decides how the page index maps to rows.
     */
    override fun getMultisignaturesByPage(page: Int, getInitials: Boolean): Single<List<MultisignatureModel>> =
            multisignatureDao.getSignatures(userId, page, NUMBER_PER_PAGE, getInitials, false)

    override fun getMultisignature(id: String, isInitial: Boolean): Single<MultisignatureModel> =
            multisignatureDao.getSignature(userId, id, isInitial)

    override fun getCurrentMultisignature(isInitials: Boolean): Single<MultisignatureModel> =
            multisignatureDao.getDefaultSignature(userId, isInitials)

    override fun updateSignatureFlagForDocument(
            isInitials: Boolean,
            id: String,
            data: String
    ): Observable<Unit> =
        Observable.fromCallable { multisignatureDao.updateSignatureData(isInitials, id, data) }

    // Emits the web id once the stored id has been replaced
    override fun getSignatureId(dbId: String, webId: String): Observable<String> =
            Observable.fromCallable<Unit> { multisignatureDao.updateSignatureId(dbId, webId) }
                    .flatMap { Observable.just(webId) }

    override fun updateSignatureFlag(isInitials: Boolean, id: String): Observable<Unit> =
        Observable.fromCallable { multisignatureDao.setSignatureToDefault(userId, isInitials, id) }

    override fun clearMultisignatures(): Observable<Unit> =
        Observable.fromCallable { multisignatureDao.deleteAllTempSignatures(userId, true) }

    override fun removeMultisignature(id: String): Observable<Unit> =
        Observable.fromCallable { multisignatureDao.deleteSignature(id) }

    companion object {
        /**
         * Page size that getMultisignaturesByPage sends to the DAO.
         */
        private const val NUMBER_PER_PAGE = 15
    }
}
