package com.dratavo.signnownew.network.response.json_attributes

import com.google.gson.annotations.SerializedName

/**
 * The json_attributes of a field. customDefinedOption and dependency are set by
 * FieldAttributesDeserializer; both stay in the stored document that the editor reads
 * (customDefinedOption under its own name, not the server's numeric custom_defined_option).
 */
class FieldJSONAttributes(
    @SerializedName("page_number") val pageNumber: Int = 0,
    @SerializedName("x") val x: Float = 0f,
    @SerializedName("y") val y: Float = 0f,
    @SerializedName("width") val width: Float = 0f,
    @SerializedName("height") val height: Float = 0f,
    @SerializedName("required") val required: Boolean = false,
    @SerializedName("name") val name: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("prefilled_text") val prefilledText: String? = null,
    @SerializedName("validator_id") val validatorId: String? = null,
    @SerializedName("conditional") val conditional: Boolean = false,
    @SerializedName("lock_to_sign_date") val lockToSignDate: Boolean? = null,
    @SerializedName("align") val align: String? = null,
    @SerializedName("formula") val formula: String? = null,
    @SerializedName("calculation_formula") val calculationFormula: String? = null,
    @SerializedName("precision") val precision: Int? = null
) {
    var customDefinedOption: Boolean = false

    var dependency: ConditionalFieldDependency? = null
}
