/*
 * Turns a calculated field's formula validation result into the text to show for that field. Only
 * the pair's error string decides the result: when it is non-empty the localized calculation-error
 * message is returned, and a missing label is treated as empty.
 */
package com.dratavo.signnownew.screen_editor

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.FormulaValidationError
import com.dratavo.signnownew.screen_editor.fields.text_date_field.TextField
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R

class CalculatedFieldErrorFormatter() {
    fun formatCalculationError(
        errorData: Pair<FormulaValidationError, String>,
        calculatedField: TextField
    ): String {
        val placeholder = calculatedField.label
        return applyError(placeholder ?: "", errorData.second.isNotEmpty())
    }

    private fun applyError(
        placeholder : String,
        hasError: Boolean
    ) : String {
        val errorPlaceholder =
            ResourceUtils.getString(R.string.create_cf_formula_calculation_error)
        return when {
            hasError -> errorPlaceholder
            placeholder.isNotEmpty() -> ""
            else -> placeholder
        }
    }
}
