/*
 * Keeps the running values of calculated (formula) fields in a document editor and checks their
 * formulas. init must run first: on an IO thread it collects the names that formulas use, maps the
 * ids of fields with those names to their names, sets each stored value to "0", resolves the names
 * to field objects and evaluates the calculated fields. After that, updateFieldValue stores a new
 * value under the field's name and re-evaluates every calculated field that depends on it,
 * directly or through other calculated fields. validateFields turns validator responses into
 * per-field error events, and all lookups share the id-to-name and name-to-value maps.
 */
package com.dratavo.signnownew.screen_editor

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.CalculatedFieldValidator
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.FormulaFieldsValidator.ValidatorResponse
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.FormulaValidationError
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.text_date_field.TextField
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.isNumeric
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.regex.Pattern

class CalculatedFieldManager : KoinComponent {
    private val evaluator: FormulaEvaluator by inject()
    /**
     * The same pattern finds names in a formula (saveNamesUsedInFormula) and guides evaluation, so
     * both read names the same way.
     */
    private val formulaPattern: Pattern by inject()
    private val fieldValidator: CalculatedFieldValidator by inject()
    private val labelGenerator: CalculatedFieldErrorFormatter by inject()

    /**
     * Both flags choose which id getFieldId returns; init sets them before any id is stored, and
     * every later lookup has to use the same form of id.
     */
    private var isSelfSigning = false
    private var isTemplate = false

    //key - field id; value - field name
    private val fieldNames = HashMap<String?, String?>()

    //key - field name; value - field value
    private val fieldValues = HashMap<String?, String>()

    //all names from formulas of cfs and formulas names itself
    private val formulaNames = mutableSetOf<String>()

    //key - calculated field; value - fields used in its formula
    private val calculatedFieldToFields = mutableMapOf<Field, List<Field>>()

    //key - calculated field; value - names of fields used in its formula
    private val calculatedFieldToNames = mutableMapOf<Field, Set<String>>()

    fun init(fields: List<Field>, isSelfSigning: Boolean, isTemplate: Boolean): Observable<Unit> {
        this.isSelfSigning = isSelfSigning
        this.isTemplate = isTemplate

        return Observable.just(fields)
            .subscribeOn(Schedulers.io())
            .map {
                // This pass must finish before the next one, because saveFieldData keeps a field
                // only if its name is already in formulaNames; a plain field listed before the
                // formula that uses it would otherwise be missed.
                it.forEach { field ->
                    saveNamesUsedInFormula(field)
                }
                it.forEach { field ->
                    saveFieldData(field)
                }
                // Runs after both passes because calculatedFieldToNames is complete only then;
                // a name in a formula with no matching field in the list is skipped.
                mapFieldNamesToFields(fields)
            }
            .map {
                // Starting from each calculated field recomputes the calculated fields that use
                // it; a formula that no other formula refers to is not evaluated here, but
                // generateInitialCalculationResults evaluates it.
                fields.forEach { field ->
                    if (field.isCalculated) {
                        calculateNewFieldValue(field)
                    }
                }
            }
    }

    /**
     * Evaluates each calculated field recorded by init and pairs it with its stored value; before
     * init the map is empty, so the list is empty. Unlike the other streams, it runs on the
     * subscribing thread.
     */
    fun generateInitialCalculationResults(): Observable<List<CalculationFieldResult>> {
        return Observable.just(calculatedFieldToFields)
            .map { fields ->
                fields.keys.map { field ->
                    getInitialCalculatedResults(field as TextField)
                }
            }
    }

    fun validateFields(
        localFields: LocalFields,
        @Suppress("UNUSED_PARAMETER") lastUpdatedField: Field?
    ): Observable<CalculatedValidationEvent> {
        // Only calculated text fields go to the validator, and responses are matched back to them
        // by id.
        val calculatedFields = localFields.texts.filter { it.isCalculated }
        return Observable.just(localFields)
            .subscribeOn(Schedulers.io())
            .flatMapSingle { fieldValidator.start(it, calculatedFields) }
            .map {
                // A single response that is not ERROR_FREE is enough to report errors.
                if (it.any { (pair, _) -> pair.first != FormulaValidationError.ERROR_FREE }) {
                    parseValidatorResponse(calculatedFields, it)
                } else {
                    //Clear the calculation error still shown on calculated fields
                    val errorField = calculatedFields.filter { field ->
                        field.label == ResourceUtils.getString(R.string.create_cf_formula_calculation_error)
                    }
                    // Both branches below set disableError to true, which tells the caller that
                    // every formula passed.
                    if (errorField.isNotEmpty()) {
                        CalculatedValidationEvent(
                            errorField.map { field ->
                                FieldValidationResult(FormulaValidationError.ERROR_FREE, "", field)
                            },
                            true)
                    } else {
                        CalculatedValidationEvent(emptyList(), true)
                    }
                }
            }
    }

    fun isFieldUsedInFormula(fieldId: String?): Boolean {
        // True only for ids recorded by init: fields whose name appears in some formula or that
        // are calculated fields themselves. A null id gives false.
        return fieldId != null && fieldNames.containsKey(fieldId)
    }

    fun updateFieldValue(field: Field, newVal: String): Observable<List<CalculationFieldResult>> {
        // The check runs when the method is called, before any Observable exists, so the exception
        // reaches the caller directly and not through onError.
        if (!newVal.isNumeric()) {
            throw NumberFormatException("New value must be a number")
        }

        return if (field.isCalculated) {
            val fieldId = field.getFieldId(isSelfSigning, isTemplate)
            // A null oldValue means init never recorded this field's id or name, and nothing is
            // recalculated.
            val oldValue = fieldValues[fieldNames[fieldId]]

            //Recalculate only when the stored value of the calculated field changes
            if (oldValue != null && !oldValue.contentEquals(newVal)) {
                getCalculationResults(field, newVal)
            } else {
                Observable.just(emptyList())
            }
        } else {
            // A plain field always goes on, and getCalculationResults drops it if its id is not
            // tracked.
            getCalculationResults(field, newVal)
        }
    }

    private fun getCalculationResults(field: Field, value: String): Observable<List<CalculationFieldResult>> {
        return Observable.just(field.getFieldId(isSelfSigning, isTemplate))
            .subscribeOn(Schedulers.io())
            .filter { fieldNames.containsKey(it) }
            .doOnNext {
                fieldValues[fieldNames[it]] = value
                calculateNewFieldValue(field)
            }
            .map {
                // Returns every calculated field with its current value, not only the changed
                // ones; getValue relies on init having stored a value for each calculated field's
                // name.
                calculatedFieldToFields.keys.map { calcField ->
                    CalculationFieldResult(calcField, fieldValues.getValue(calcField.name))
                }
            }
    }

    private fun mapFieldNamesToFields(fields: List<Field>) {
        // Each name resolves to the first field in the list with that name. Names with no field
        // are dropped, so a dependency list can be shorter than its name set.
        calculatedFieldToNames.forEach { (key, names) ->
            calculatedFieldToFields[key] = names.mapNotNull { fieldName ->
                fields.firstOrNull { it.name == fieldName }
            }
        }
    }

    private fun saveFieldData(field: Field) {
        if (formulaNames.contains(field.name)) {
            val id = field.getFieldId(isSelfSigning, isTemplate)
            fieldNames[id] = field.name
            // Each tracked value starts at "0", so a formula can be evaluated before its inputs
            // are filled.
            setDefaultValue(field.name)
        }
    }

    private fun setDefaultValue(name: String?) {
        fieldValues[name] = "0"
    }

    private fun saveNamesUsedInFormula(field: Field) {
        if (field.isCalculated) {
            val calculatedField = field as TextField
            val namesInFormula = FormulaEvaluator.collectNames(calculatedField.formula, formulaPattern)
            formulaNames.addAll(namesInFormula)
            // Adding the calculated field's own name makes saveFieldData give it an id mapping and
            // a stored value too.
            field.name?.let { formulaNames.add(it) }
            calculatedFieldToNames[field] = namesInFormula
        }
    }

    /**
     * Recalculate every calculated field that uses the given field, and the fields depending on them
     */
    private fun calculateNewFieldValue(filledField: Field) {
        // Example: A is plain, C1 = A*2 and C2 = C1+1. Setting A to 3 finds C1 and stores 6. It
        // then recurses on C1, which finds C2, recomputes C1 as an input and stores 7. Recursion
        // stops when no calculated field lists the current one.
        calculatedFieldToFields.filter { it.value.contains(filledField) }
            .forEach {
                // Calculated inputs are re-evaluated first so this formula reads their current
                // results.
                calculateInnerCalculatedFields(it.value)
                calculateAndStoreResult(it.key as TextField)
                calculateNewFieldValue(it.key)
            }
    }

    private fun calculateInnerCalculatedFields(fields: List<Field>) {
        fields.forEach { innerField ->
            if (innerField.isCalculated) {
                calculateAndStoreResult(innerField as TextField)
            }
        }
    }

    private fun calculateAndStoreResult(calculatedField: TextField) {
        val result = evaluator.calculateWithPattern(
            calculatedField.formula,
            calculatedField.precision,
            formulaPattern,
            fieldValues
        )
        // Storing the result under the name makes it an input for any formula that names this
        // field.
        fieldValues[calculatedField.name] = result
    }

    /**
     * Calculate the new value of a calculated field and store it
     */
    private fun getInitialCalculatedResults(
        calculatedField: TextField
    ): CalculationFieldResult {
        calculateAndStoreResult(calculatedField)

        return CalculationFieldResult(
            calculatedField,
            fieldValues.getValue(calculatedField.name)
        )
    }

    private fun parseValidatorResponse(
        calculatedFields: List<TextField>,
        validationPairs: List<ValidatorResponse>
    ) = createValidationEvent(generateValidationResults(validationPairs, calculatedFields))

    private fun createValidationEvent(results: List<FieldValidationResult>): CalculatedValidationEvent {
        return CalculatedValidationEvent(results)
    }

    private fun generateValidationResults(
        validationPairs: List<ValidatorResponse>,
        calculatedFields: List<TextField>
    ): List<FieldValidationResult> {
        // A response whose id matches none of the calculated fields is dropped.
        return validationPairs.mapNotNull { (pair, calcId) ->
            val (errorType, _) = pair
            val field = calculatedFields.firstOrNull { it.id == calcId }
            if (field != null) {
                val errorMsg = labelGenerator.formatCalculationError(pair, field)
                // An unchanged label means the field already shows this message, so no result is
                // produced for it.
                if (errorMsg != field.label) {
                    FieldValidationResult(errorType, errorMsg, field)
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    data class CalculationFieldResult(
        val field: Field,
        val value: String
    )

    /**
     * Only validateFields' error-free branches set disableError to true; this class always leaves
     * fields empty.
     */
    data class CalculatedValidationEvent(
        val results: List<FieldValidationResult>,
        val disableError: Boolean = false,
        /** The new values of the calculated fields, for the page to show. */
        val fields: List<CalculationFieldResult> = emptyList()
    )

    data class FieldValidationResult(
        val type: FormulaValidationError,
        val text: String,
        val problemField: TextField
    ) {
        /**
         * Maps field-level errors to document-level messages. Role and field-name errors both show
         * the missing-field-name text, both dropdown errors share one message, and any other type
         * gets the message for ERROR_FREE. The text property plays no part.
         */
        fun getErrorMessage(): String {
            return when (type) {
                FormulaValidationError.WRONG_ROLE,
                FormulaValidationError.WRONG_FIELD_NAME -> {
                    FormulaValidationError.getErrorMessage(
                        FormulaValidationError.DOC_NO_FIELD_NAME
                    )
                }
                FormulaValidationError.DROPDOWN_WRONG_OPTION,
                FormulaValidationError.DROPDOWN_CUSTOM_NOT_ALLOWED -> {
                    FormulaValidationError.getErrorMessage(
                        FormulaValidationError.DOC_WRONG_DROPDOWN
                    )
                }
                FormulaValidationError.WRONG_VALIDATOR -> {
                    FormulaValidationError.getErrorMessage(
                        FormulaValidationError.DOC_WRONG_VALIDATOR
                    )
                }
                else -> {
                    FormulaValidationError.getErrorMessage(
                        FormulaValidationError.ERROR_FREE
                    )
                }
            }
        }
    }
}
