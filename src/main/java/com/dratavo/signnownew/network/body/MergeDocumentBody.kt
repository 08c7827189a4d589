/*
 * Gson body naming the result of merging the listed documents; upload_document defaults to true.
 */
package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

data class MergeDocumentBody(
    @SerializedName("name") val name: String,
    @SerializedName("document_ids") val documentIds: List<String>,
    @SerializedName("upload_document") val uploadDocument: Boolean = true
)
