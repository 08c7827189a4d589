package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** Answer of the registration (POST user). */
data class RegisteredUser(
    @SerializedName("id") val id: String,
    @SerializedName("email") val email: String,
    @SerializedName("verified") val verified: Boolean
)
