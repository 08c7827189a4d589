package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** The text field validators (GET validator). */
data class TextValidatorPOJO(@SerializedName("data") val data: List<Validator>) {
    data class Validator(
        @SerializedName("id") val id: String,
        @SerializedName("regex_expression") val regexExpression: String,
        @SerializedName("description") val description: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("error_message") val errorMessage: String? = null
    )
}
