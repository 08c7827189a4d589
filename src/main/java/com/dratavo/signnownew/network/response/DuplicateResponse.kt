/*
 * Gson answer with an id and an optional name.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

data class DuplicateResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?
)
