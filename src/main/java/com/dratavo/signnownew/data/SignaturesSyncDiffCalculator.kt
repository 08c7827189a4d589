/*
 * Works out how to bring the locally stored signatures for one user, initials or full, in line
 * with the server's list, matching entries only by id. Local rows missing from the server become
 * deletions, rows whose data or default flag differ become updates, and server entries with no
 * local match become inserts. The three lists are returned as one DAO sync object, with the
 * inserts first mapped to local models.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.dao.MultisignatureDao
import com.dratavo.signnownew.data.entity.MultisignatureModel
import com.dratavo.signnownew.data.mapper.SignatureResponseToMultisignatureModel
import com.dratavo.signnownew.network.response.SignatureV2
import org.koin.core.KoinComponent
import org.koin.core.inject

class SignaturesSyncDiffCalculator : KoinComponent {

    private val signatureMapper: SignatureResponseToMultisignatureModel by inject()

    fun compareWebAndDb(
        isInitials: Boolean,
        userId: String,
        web: List<SignatureV2>,
        db: List<MultisignatureModel>
    ): MultisignatureDao.SyncSignatureData {

        val toDelete: MutableList<String> = mutableListOf() // delete db signature
        val toUpdate: MutableList<MultisignatureModel> = mutableListOf() // update db signature
        val toInsert: MutableList<SignatureV2> = mutableListOf() // insert new signature

        // For example, local ids a and b against server ids b (with new data) and c give delete a,
        // update b and insert c.
        db.forEach {
            val delete = web.find { signatureV2 ->
                signatureV2.id == it.id
            } == null
            if (delete) {
                toDelete.add(it.id)
            }

            val update = web.find { signatureV2 ->
                signatureV2.id == it.id && (
                        signatureV2.data != it.data || signatureV2.default != it.isDefault
                        )
            } != null
            if (update) {
                val changedData = web.firstOrNull { signatureV2 -> signatureV2.id == it.id }
                if (changedData != null) {
                    // Keeps the local row's other fields and takes only the data and default flag
                    // from the server.
                    toUpdate.add(it.copy(data = changedData.data, isDefault = changedData.default))
                }
            }
        }

        web.forEach {
            val insert = db.find { signatureModelV2 ->
                signatureModelV2.id == it.id
            } == null
            if (insert) {
                toInsert.add(it)
            }
        }

        return MultisignatureDao.SyncSignatureData(
            userId,
            isInitials,
            toDelete,
            toUpdate,
            signatureMapper.mapSignatures(toInsert, userId, isInitials)
        )
    }
}
