/*
 * The id plus nullable first and last names from a user answer.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

data class UpdateUserResponse(
    @SerializedName("id") val id: String,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?
)
