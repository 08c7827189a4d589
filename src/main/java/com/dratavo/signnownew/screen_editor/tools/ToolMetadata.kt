package com.dratavo.signnownew.screen_editor.tools

import com.dratavo.signnownew.network.response.tools.BaseToolMetadata
import com.google.gson.annotations.SerializedName

/** A text as the document PUT body sends it. */
class TextMetadata(
    @SerializedName("x") val x: Int,
    @SerializedName("y") val y: Int,
    @SerializedName("page_number") val pageNumber: Int,
    @SerializedName("size") val size: Int,
    @SerializedName("font") val font: String?,
    @SerializedName("data") val data: String,
    @SerializedName("line_height") val lineHeight: Int?,
    @SerializedName("field_id") val fieldId: String?,
    @SerializedName("align") val align: String?
) : BaseToolMetadata()

/** A signature or initials image as the document PUT body sends it. */
class SignatureMetadata(
    @SerializedName("x") val x: Int,
    @SerializedName("y") val y: Int,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
    @SerializedName("page_number") val pageNumber: Int,
    @SerializedName("data") val data: String,
    @SerializedName("field_id") val fieldId: String?,
    @SerializedName("type") val type: String?
) : BaseToolMetadata()

/** A check mark as the document PUT body sends it. */
class CheckMetadata(
    @SerializedName("x") val x: Int,
    @SerializedName("y") val y: Int,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
    @SerializedName("page_number") val pageNumber: Int,
    @SerializedName("field_id") val fieldId: String?
) : BaseToolMetadata()

/** An uploaded attachment as the document PUT body sends it. */
class AttachmentMetadata(
    @SerializedName("id") val id: String,
    @SerializedName("x") val x: Int,
    @SerializedName("y") val y: Int,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
    @SerializedName("page_number") val pageNumber: Int,
    @SerializedName("field_id") val fieldId: String?,
    @SerializedName("original_attachment_name") val attachmentName: String?,
    @SerializedName("line_height") val lineHeight: Float
) : BaseToolMetadata()

/** Turns a view coordinate of a tool into the PDF coordinate sent to the server. */
internal fun Tool<*>.toServer(value: Float, scale: Float): Int =
    Math.round(if (scalesInit()) value * scale else value)
