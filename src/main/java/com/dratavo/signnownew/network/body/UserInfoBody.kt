package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

/** PUT user: only the values given are sent. */
data class UserInfoBody(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("old_password") val oldPassword: String?
)
