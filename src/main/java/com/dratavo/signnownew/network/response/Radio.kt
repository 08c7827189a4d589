package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** One button of a radio group field. */
data class Radio(
    @SerializedName("radio_id") val radioId: String?,
    @SerializedName("page_number") val pageNumber: Int,
    @SerializedName("x") val x: Float,
    @SerializedName("y") val y: Float,
    @SerializedName("width") val width: Float,
    @SerializedName("height") val height: Float,
    @SerializedName("value") val value: String?,
    @SerializedName("checked") val checked: Boolean,
    @SerializedName("created") val created: Long?
)
