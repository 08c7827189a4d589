/*
 * Gson body with a document name and an optional folder_id, null by default.
 */
package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

data class DocumentDuplicateBody(
    @SerializedName("document_name") val documentName: String?,
    @SerializedName("folder_id") val folderId: String? = null
)
