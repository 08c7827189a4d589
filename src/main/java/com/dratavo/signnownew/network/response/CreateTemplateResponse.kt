/*
 * Gson answer with the created template's id and optional name.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

data class CreateTemplateResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?
)
