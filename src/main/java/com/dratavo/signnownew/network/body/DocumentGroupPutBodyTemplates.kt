package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

/** POST documentgroup: a new group of these documents. */
data class DocumentGroupPutBodyTemplates(
    @SerializedName("document_ids") val documentIds: List<String>,
    @SerializedName("group_name") val groupName: String,
    @SerializedName("template_ids") val templateIds: List<String>? = null
)
