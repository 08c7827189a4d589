/*
 * Builds an editor TextField from a network Field and resolves the field's validator against the
 * validators listed on the Document given to the constructor. A matched validator becomes a
 * ValidatorItem. If its id is in a fixed table of date and time patterns, that pattern is attached
 * and the field is flagged as a date field. A stored calculation formula is parsed from JSON with
 * Gson.
 */
package com.dratavo.signnownew.screen_editor.fields.text_date_field

import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.network.response.Field
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.FormulaTokenizer
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.google.gson.Gson
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorHelper
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorItem
import com.dratavo.signnownew.utils.Mapper

class MapperNetworkFieldToTextField(val document: Document) :
    Mapper<Field, TextField> {

    /**
     * Maps validator ids to date or time format patterns; only validators listed here make a text
     * field a date field.
     */
    private val dateFormats = mapOf(
        "0f4827a308018f98b11ae3923104685ff0c03070" to "MMMM d, yyyy",
        "059b068ef8ee5cc27e09ba79af58f9e805b7c2b3" to "dd/MM/yyyy",
        "0b61eb6a696da953910f195b30c86e5131f3ae3e" to "dd/MM/yy",
        "13435fa6c2a17f83177fcbb5c4a9376ce85befeb" to "MM/dd/yyyy",
        "07c1e60f3da1192b60aca6f7e72d9b17a44539e5" to "d-MMM-yyyy",
        "06448a0d0eb6a71c7c116ec4754bcb04ebf11da5" to "M/d/yyyy h:mm:ss a",
        "09d3bb6a5eb6598edb7bfad02b0143d8c68ad788" to "H:mm"
    )

    /**
     * Returns null for any id not in the table.
     */
    private fun getFormatById(validatorId: String): String? = dateFormats[validatorId]

    override fun transform(field: Field): TextField {

        // This is null when the document has no validator list or when no validator has the
        // field's validatorId. If several validators share the id, the first one wins.
        val currentValidator =
            document.fieldValidators?.firstOrNull { it.id == field.jsonAttributes.validatorId }

        val validatorItem = if (currentValidator != null) {
            // dateFlag and formatDate hold the same pattern, such as dd/MM/yyyy when the id maps
            // to it, and both stay null for validators that are not date validators.
            ValidatorItem(
                name = currentValidator.name,
                id = currentValidator.id,
                regexExpression = currentValidator.regexExpression,
                dateFlag = getFormatById(currentValidator.id),
                description = currentValidator.description,
                formatDate = getFormatById(currentValidator.id),
                errorMessage = currentValidator.errorMessage
            )
        } else {
            null
        }

        // calculationFormula stays null when no formula string is stored; otherwise Gson parses
        // it, and malformed JSON makes transform throw. A missing lockToSignDate counts as false.
        val textField = TextField(
            customDefinedOption = field.jsonAttributes.customDefinedOption,
            height = field.jsonAttributes.height.toInt(),
            label = field.jsonAttributes.label,
            pageNumber = field.jsonAttributes.pageNumber,
            required = field.jsonAttributes.required,
            width = field.jsonAttributes.width.toInt(),
            x = field.jsonAttributes.x,
            y = field.jsonAttributes.y,
            fieldId = field.fieldId,
            fieldRequestId = field.fieldRequestId,
            fulfiller = field.fulfiller,
            id = field.id,
            originator = field.originator,
            role = field.role,
            roleId = field.roleId,
            type = FieldType.findFieldType(field.type),
            elementId = field.elementId,
            validatorId = field.jsonAttributes.validatorId,
            validator = validatorItem,
            conditional = field.jsonAttributes.conditional,
            dependency = field.jsonAttributes.dependency,
            name = field.jsonAttributes.name,
            prefilledText = field.jsonAttributes.prefilledText,
            calculationFormula = field.jsonAttributes.calculationFormula?.let { Gson().fromJson(it, FormulaTokenizer.CalculatedField::class.java) },
            formula = field.jsonAttributes.formula,
            precision = field.jsonAttributes.precision,
            lockToSign = field.jsonAttributes.lockToSignDate ?: false,
            align = field.jsonAttributes.align
        )

        // Only a matched validator whose id is in dateFormats sets isDateField; otherwise the flag
        // keeps whatever value TextField starts with.
        if (validatorItem?.dateFlag != null) {
            textField.isDateField = true
        }

        return textField
    }
}
