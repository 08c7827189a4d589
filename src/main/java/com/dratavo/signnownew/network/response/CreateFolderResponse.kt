/*
 * Gson answer with the new folder's id and its optional name.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

data class CreateFolderResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?
)
