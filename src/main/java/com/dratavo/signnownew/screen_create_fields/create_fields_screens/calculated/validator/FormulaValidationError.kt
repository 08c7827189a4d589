/*
 * Gives each formula validation outcome a numeric code and a string resource, and builds the
 * message shown for an outcome by formatting the field name into that resource.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator

import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R

/**
 * The code is kept apart from the declaration order, and message lookup matches on it.
 */
enum class FormulaValidationError(val code: Int, val stringSource: Int) {
    NO_OPERATOR(0, R.string.formula_error_no_operator),
    NO_OPERAND(1, R.string.formula_error_no_operand),
    WRONG_VALUE(2, R.string.formula_error_wrong_value),
    WRONG_FIELD_NAME(3, R.string.formula_error_wrong_field_name),
    WRONG_VALIDATOR(4, R.string.formula_error_wrong_validator),
    WRONG_ROLE(5, R.string.formula_error_wrong_role),
    DROPDOWN_WRONG_OPTION(6, R.string.formula_error_dropdown_wrong_option),
    DROPDOWN_CUSTOM_NOT_ALLOWED(7, R.string.formula_error_dropdown_custom_option),
    BRACES_NOT_BALANCED(8, R.string.formula_error_braces_not_balanced),
    WHITESPACE_PRESENT(9, R.string.formula_error_no_operand),
    DIVISION_BY_ZERO(10, R.string.formula_error_division_by_zero),
    MISSING_OPERATOR(11, R.string.formula_error_missing_operator),
    DOC_NO_FIELD_NAME(12, R.string.formula_doc_error_no_field_name),
    DOC_WRONG_DROPDOWN(13, R.string.formula_doc_error_wrong_dropdown),
    DOC_WRONG_VALIDATOR(14, R.string.formula_doc_error_wrong_validator),
    ERROR_FREE(33, R.string.empty);

    companion object {
        /**
         * The field name is passed straight to the formatter for the resource's placeholder, and
         * it defaults to null.
         */
        fun getErrorMessage(error: FormulaValidationError, withName: String? = null): String {
            // Every shown code is distinct, so this search finds the given constant. The generic
            // formula error string is used only if the lookup or the formatting yields null.
            return FormulaValidationError.values().firstOrNull { it.code == error.code }
                ?.let { ResourceUtils.getFormattedString(it.stringSource, withName) }
                ?: ResourceUtils.getString(R.string.formula_error)
        }
    }
}
