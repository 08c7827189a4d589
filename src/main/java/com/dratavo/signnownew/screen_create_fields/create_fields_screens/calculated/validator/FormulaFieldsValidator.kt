package com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator

import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.drop_down_field.DropDownField
import com.dratavo.signnownew.screen_editor.fields.text_date_field.TextField
import com.dratavo.signnownew.utils.helpers.isNumeric
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.regex.Pattern

/**
 * Holds per-call state: validate overwrites the field lists and ids on every call, so one instance
 * must not validate two formulas at once.
 */
class FormulaFieldsValidator {

    private var allFields: List<Field> = emptyList()
    private var dropdownFields: List<DropDownField> = emptyList()
    private var textFields: List<TextField> = emptyList()
    private val fieldNames: MutableList<String> = mutableListOf()
    private var calculatedFieldRoleId: String = ""
    private var calculatedFieldId: String = ""

    /**
     * Validates formula
     * @param calcId id of the calculated field, can be null
     * @param formula formula referencing fields as {field name}, e.g. {field1} + ({field2} * 5), or null if no formula is provided
     * @param calcRoleId role id of calculated field
     * @param fields fields available in the document
     * @return:
     * - if no formula is provided, an empty Observable
     * - otherwise the first ValidatorResponse with an error, or an ERROR_FREE ValidatorResponse
     * if all referenced fields are valid; nothing is emitted if the formula references no fields
     */
    fun validate(
        calcId: String?,
        formula: CharSequence?,
        calcRoleId: String?,
        fields: List<Field>
    ): Observable<ValidatorResponse> {
        allFields = fields
        dropdownFields = fields.filterIsInstance<DropDownField>()
        textFields = allFields.filterIsInstance<TextField>()
        // fieldNames is never cleared, so names from earlier validate calls stay and can pass
        // checkValidatorName for fields no longer in the list.
        allFields.forEach { fieldNames.add(it.name ?: "") }
        // Unnamed fields add "" above and are dropped here, so an empty name never counts as a
        // known field.
        fieldNames.removeAll { it == "" }
        calculatedFieldRoleId = calcRoleId ?: ""
        calculatedFieldId = calcId ?: ""
        return formula?.let { checkEnteredFieldNames(it) } ?: Observable.empty()
    }

    private fun checkEnteredFieldNames(formula: CharSequence): Observable<ValidatorResponse> {
        // searches for fields in the format - {<field name>}
        val pattern = Pattern.compile("\\{(.+?)\\}")
        val matcher = pattern.matcher(formula)
        val enteredFieldNames = mutableListOf<String>()
        while (matcher.find()) {
            enteredFieldNames.add(matcher.group(1))
        }
        // All names are checked before one result is chosen, so the error reported is the first
        // failing field in formula order, not the first to finish.
        return Observable
            .fromIterable(enteredFieldNames)
            .map {
                checkFieldRole(it)
            }
            .toList()
            .filter(NonEmptyResultPredicate)
            .map(FirstErrorSelector)
            .toObservable()
    }

    // Checks that field is present in the doc and has the role of the calculated field.
    private fun checkFieldRole(fieldName: String): ValidatorResponse {
        // A missing field fails here as WRONG_FIELD_NAME; a field from another role fails as
        // WRONG_ROLE before any validator or dropdown check runs.
        val textField = allFields.firstOrNull { it.name == fieldName }
        if (textField == null) {
            return createResponse(FormulaValidationError.WRONG_FIELD_NAME, fieldName)
        } else if (textField.roleId != calculatedFieldRoleId) {
            return createResponse(FormulaValidationError.WRONG_ROLE, fieldName)
        }

        return checkFieldExists(fieldName)
    }

    private fun checkFieldExists(fieldName: String): ValidatorResponse {
        if (allFields.none { it.name == fieldName }) {
            return createResponse(FormulaValidationError.WRONG_FIELD_NAME, fieldName)
        }

        return checkValidatorName(fieldName)
    }

    private fun checkValidatorName(fieldName: String): ValidatorResponse {
        if (!fieldNames.contains(fieldName)) {
            return createResponse(FormulaValidationError.WRONG_VALIDATOR, fieldName)
        }

        return checkTextFieldValidator(fieldName)
    }

    // a text field needs a validator that can be used in formulas
    private fun checkTextFieldValidator(fieldName: String): ValidatorResponse {
        val textField = textFields.firstOrNull { it.name == fieldName }
        // Both a missing validator and one that is not formula-compatible give WRONG_VALIDATOR;
        // fields that are not TextField skip this check.
        if (textField != null && (textField.validator == null || textField.validator?.isFormulaCompatible() == false)) {
            return createResponse(FormulaValidationError.WRONG_VALIDATOR, fieldName)
        }

        return checkDropdownField(fieldName)
    }

    // custom dropdown options are not allowed, every option must be numeric
    private fun checkDropdownField(fieldName: String): ValidatorResponse {
        // Fields that are not dropdowns end the chain as ERROR_FREE with an empty name.
        val dropdown = dropdownFields.firstOrNull { it.name == fieldName }
                ?: return createResponse(FormulaValidationError.ERROR_FREE, "")

        if (dropdown.customDefinedOption == true) {
            return createResponse(
                error = FormulaValidationError.DROPDOWN_CUSTOM_NOT_ALLOWED,
                withName = fieldName
            )
        }

        // Options with null data are skipped; the first non-numeric option returns at once.
        dropdown.optionsList.forEach { option ->
            option.data?.let {
                if (!it.isNumeric()) {
                    return createResponse(FormulaValidationError.DROPDOWN_WRONG_OPTION, fieldName)
                }
            }
        }

        return createResponse(FormulaValidationError.ERROR_FREE, "")
    }

    private fun createResponse(
        error: FormulaValidationError,
        withName: String
    ): ValidatorResponse {
        val errorMessage = FormulaValidationError.getErrorMessage(error, withName)
        return ValidatorResponse(
            pair = Pair(error, errorMessage),
            calcId = calculatedFieldId
        )
    }

    /**
     * Extends Throwable so a response can also be passed as an Rx error; data equality covers pair
     * and calcId only.
     */
    data class ValidatorResponse(val pair: Pair<FormulaValidationError, String>, val calcId: String) :
        Throwable()

    private object NonEmptyResultPredicate : Predicate<List<ValidatorResponse>> {
        override fun test(t: List<ValidatorResponse>) =
            t.isNotEmpty()
    }

    private object FirstErrorSelector :
        Function<List<ValidatorResponse>, ValidatorResponse> {
        override fun apply(t: List<ValidatorResponse>): ValidatorResponse {
            t.forEach {
                if (it.pair.first != FormulaValidationError.ERROR_FREE) {
                    return it
                }
            }
            // No error in the list means every entry is ERROR_FREE, so the last one serves as the
            // success result; the list is never empty after the predicate.
            return t.last()
        }
    }
}
