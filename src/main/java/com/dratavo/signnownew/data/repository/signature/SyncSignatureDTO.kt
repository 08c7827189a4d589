/*
 * Holds one page of synced signatures together with its page position and the total page count.
 */
package com.dratavo.signnownew.data.repository.signature

import com.dratavo.signnownew.data.entity.MultisignatureModel

data class SyncSignatureDTO(
        val totalCountOfPages: Int,
        val currentPage: Int,
        val signaturesOnCurrentPage: List<MultisignatureModel>
)
