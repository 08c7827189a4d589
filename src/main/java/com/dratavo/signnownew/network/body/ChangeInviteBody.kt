package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

/** Replaces a signer of a document group invite step. */
data class ChangeInviteBody(
    @SerializedName("user_to_update") val userToUpdate: String,
    @SerializedName("replace_with_this_user") val replaceWithThisUser: String,
    @SerializedName("expiration_days") val expirationDays: Int? = null,
    @SerializedName("reminder") val reminder: Int? = null
)
