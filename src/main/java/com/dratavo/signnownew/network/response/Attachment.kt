package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** A file attached to a document (attachments[], POST document/{id}/attachment). */
data class Attachment(
    @SerializedName("id") val id: String,
    @SerializedName("page_number") val pageNumber: Int,
    @SerializedName("x") val x: Float,
    @SerializedName("y") val y: Float,
    @SerializedName("width") val width: Float,
    @SerializedName("height") val height: Float,
    @SerializedName("created") val created: Long,
    @SerializedName("client_timestamp") val clientTimestamp: Long,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("field_id") val fieldId: String?,
    @SerializedName("original_attachment_name") val originalAttachmentName: String?,
    @SerializedName("original_filename") val filename: String?,
    @SerializedName("line_height") val lineHeight: Int,
    @SerializedName("role_id") val roleId: String?
)
