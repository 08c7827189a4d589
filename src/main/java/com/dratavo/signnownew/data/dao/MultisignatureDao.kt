/*
 * Declares storage for a user's signatures and initials, split by an isInitials flag and a temp
 * flag. Default methods add rules on top of the abstract queries. insertSignature marks the first
 * signature default, setSignatureToDefault moves the default flag, and syncDataFromWeb applies a
 * server batch in delete, update, insert order.
 */
package com.dratavo.signnownew.data.dao

import com.dratavo.signnownew.data.entity.MultisignatureModel

import io.reactivex.Single

interface MultisignatureDao {

    fun _rowsCount(isInitials: Boolean, isTemp: Boolean, userId: String): Int

    fun getSignatures(
        userId: String,
        page: Int,
        perPage: Int,
        isInitials: Boolean,
        isTemp: Boolean
    ): Single<List<MultisignatureModel>>

    fun getSignature(userId: String, signatureId: String, isInitials: Boolean): Single<MultisignatureModel>

    fun getDefaultSignature(
        userId: String,
        isInitials: Boolean
    ): Single<MultisignatureModel>

    // The first non-temporary signature of its kind for a user becomes the default one
    fun insertSignature(signature: MultisignatureModel) {
        // The count ignores the new signature's own temp flag. A temporary signature therefore
        // also becomes default when the user has no non-temporary rows of that kind.
        if (_rowsCount(signature.initials, false, signature.userId) == 0) {
            // The flag is set on the passed object before the insert, so the caller's instance
            // carries it afterwards.
            signature.isDefault = true
        }
        _insertSignature(signature)
    }

    fun insertSignatures(signatures: List<MultisignatureModel>)

    fun deleteSignatures(idList: List<String>, userId: String, isInitials: Boolean)

    fun clearData(userId: String, isInitials: Boolean)

    fun _insertSignature(signatureModel: MultisignatureModel)

    fun deleteSignature(id: String)

    fun updateSignatureData(isInitials: Boolean, id: String, data: String)

    fun updateSignatures(signatures: List<MultisignatureModel>)

    /**
     * Clearing every default of the kind first and then setting one leaves only the given id
     * marked. Reversing the order would clear the new default again if it belongs to that user and
     * kind.
     */
    fun setSignatureToDefault(userId: String, isInitial: Boolean, id: String) {
        _updateAllDefaults(userId, isInitial, false)
        _updateSignatureDefault(isInitial, id, true)
    }

    /**
     * Applies to all rows of the kind of this user.
     */
    fun _updateAllDefaults(userId: String, isInitial: Boolean, isDefault: Boolean)

    fun _updateSignatureDefault(isInitials: Boolean, id: String, isDefault: Boolean)

    fun updateSignatureId(dbId: String, webId: String)

    /**
     * Inserts go through insertSignatures, not insertSignature, so the first-default rule is not
     * applied to them. Only the deletion is scoped by user and kind.
     */
    fun syncDataFromWeb(syncData: SyncSignatureData) {
        deleteSignatures(
            syncData.toDelete,
            syncData.userId,
            syncData.isInitials
        )
        updateSignatures(syncData.toUpdate)
        insertSignatures(syncData.toInsert)
    }

    fun getTempSignature(
        userId: String,
        isInitials: Boolean,
        isTemp: Boolean,
        signatureId: String
    ): Single<MultisignatureModel>

    fun getSignaturesCount(userId: String, isInitials: Boolean): Single<Int>

    fun deleteAllTempSignatures(userId: String, isTemp: Boolean)

    data class SyncSignatureData(
        val userId: String,
        val isInitials: Boolean,
        val toDelete: List<String>,
        val toUpdate: List<MultisignatureModel>,
        val toInsert: List<MultisignatureModel>
    )
}
