/*
 * Gson body naming a new folder and the id of its parent folder.
 */
package com.dratavo.signnownew.network.request

import com.google.gson.annotations.SerializedName

data class CreateFolderRequest(
    @SerializedName("name") val name: String,
    @SerializedName("parent_id") val parentId: String
)
