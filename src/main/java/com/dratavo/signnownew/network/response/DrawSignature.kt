package com.dratavo.signnownew.network.response

import com.dratavo.signnownew.data.entity.MultisignatureModel
import com.dratavo.signnownew.utils.helpers.bitmapFromBase64String
import com.google.gson.annotations.SerializedName

/** The signature or initials stored on the user (GET user/signature, user/initial). */
data class DrawSignature(
    @SerializedName("id") val id: String?,
    @SerializedName("data") val data: String?,
    @SerializedName("created") val created: Long?
) {

    /**
     * The stored model of this signature of [userId]; the image is decoded to read its size. Being
     * the user's only signature of its kind, it is the default one.
     */
    fun toMultisignatureModel(isInitials: Boolean, userId: String): MultisignatureModel {
        val bitmap = data?.let { bitmapFromBase64String(it) }
        return MultisignatureModel(
            id = id.orEmpty(),
            userId = userId,
            initials = isInitials,
            width = bitmap?.width ?: 0,
            height = bitmap?.height ?: 0,
            data = data,
            isDefault = true,
            isTemp = false,
            created = created ?: System.currentTimeMillis()
        )
    }
}
