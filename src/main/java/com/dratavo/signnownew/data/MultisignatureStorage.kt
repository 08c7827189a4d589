/*
 * Declares storage for MultisignatureModel records, split by an initials flag and mostly scoped by
 * user. Writes return Observable<Unit> and reads return Single, except getSignatureId, which
 * returns Observable<String>. Some reads, such as getCurrentMultisignature and the paged queries,
 * take no user id.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.dao.MultisignatureDao
import com.dratavo.signnownew.data.entity.MultisignatureModel
import io.reactivex.Observable
import io.reactivex.Single

interface MultisignatureStorage {
    fun saveMultisignatures(multisignatures: List<MultisignatureModel>): Observable<Unit>
    fun saveMultisignature(signature: MultisignatureModel): Observable<Unit>
    fun removeMultisignature(userId: String): Observable<Unit>
    /**
     * Here isInitials is a String, while every other method takes it as a Boolean.
     */
    fun getSignatureId(userId: String, isInitials: String): Observable<String>
    fun getMultisignature(
        userId: String,
        isInitials: Boolean
    ): Single<MultisignatureModel>
    /**
     * The interface depends on the DAO's nested SyncSignatureData type, so the contract changes
     * whenever that DAO type does.
     */
    fun applyMultisignatureChange(data: MultisignatureDao.SyncSignatureData): Observable<Unit>
    fun getCurrentMultisignature(isInitials: Boolean): Single<MultisignatureModel>
    fun updateSignatureFlag(flag: Boolean, userId: String): Observable<Unit>
    fun updateSignatureFlagForDocument(
        flag: Boolean,
        userId: String,
        localDocumentId: String
    ): Observable<Unit>
    /**
     * position is passed through as the paging input, filtered by the initials flag.
     */
    fun getMultisignaturesByPage(
        position: Int,
        isInitials: Boolean
    ): Single<List<MultisignatureModel>>
    fun getMultisignatureCount(isInitials: Boolean): Single<Int>
    /**
     * This takes no arguments, while deleteMultisignatures below is limited by the initials flag.
     */
    fun clearMultisignatures(): Observable<Unit>
    fun findMultisignature(
        isInitials: Boolean,
        userId: String
    ): Single<MultisignatureModel>
    fun deleteMultisignatures(isInitials: Boolean): Observable<Unit>
}
