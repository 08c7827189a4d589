/*
 * A company's id and name, both of which may be null.
 */
package com.dratavo.signnownew.network.response.user

import com.google.gson.annotations.SerializedName

data class Company(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?
)
