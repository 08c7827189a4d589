/*
 * Turns server signatures into MultisignatureModel entries, decoding each image to record its
 * size.
 */
package com.dratavo.signnownew.data.mapper

import com.dratavo.signnownew.data.entity.MultisignatureModel
import com.dratavo.signnownew.network.response.SignatureV2
import com.dratavo.signnownew.utils.helpers.bitmapFromBase64String

class MultisignatureMapper {

    fun mapSignatures(
        multisignatures: List<SignatureV2>,
        documentId: String,
        isLocal: Boolean
    ): List<MultisignatureModel> {
        val signatures = mutableListOf<MultisignatureModel>()
        multisignatures.forEach { signature ->
            val bitmap = bitmapFromBase64String(signature.data)

            signatures.add(
                MultisignatureModel(
                    id = signature.id,
                    userId = documentId,
                    initials = isLocal,
                    width = bitmap.width,
                    height = bitmap.height,
                    data = signature.data,
                    isDefault = signature.default,
                    isTemp = false,
                    created = signature.created
                )
            )
        }

        return signatures
    }
}
