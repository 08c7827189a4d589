package com.dratavo.signnownew.network.response

import com.dratavo.signnownew.network.response.json_attributes.FieldJSONAttributes
import com.google.gson.annotations.SerializedName

/** A fillable field of a document (fields[]). */
data class Field(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("role_id") val roleId: String?,
    @SerializedName("role") val role: String?,
    @SerializedName("originator") val originator: String?,
    @SerializedName("fulfiller") val fulfiller: String?,
    @SerializedName("field_request_id") val fieldRequestId: String?,
    @SerializedName("element_id") val elementId: String?,
    @SerializedName("field_id") val fieldId: String?,
    @SerializedName("template_field_id") val templateFieldId: String?,
    @SerializedName("json_attributes") val jsonAttributes: FieldJSONAttributes,
    @SerializedName("radio") val radios: List<Radio>
)
