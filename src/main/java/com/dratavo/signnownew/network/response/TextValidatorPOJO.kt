/*
 * The validators listed under the data key.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** The text field validators (GET validator). */
data class TextValidatorPOJO(@SerializedName("data") val validators: List<Validator>) {
    /**
     * Property names equal the JSON keys, so Gson maps them without SerializedName.
     */
    data class Validator(
        val id: String,
        val name: String,
        val regex_expression: String,
        val description: String?,
        val category: String?,
        val error_message: String?
    )
}
