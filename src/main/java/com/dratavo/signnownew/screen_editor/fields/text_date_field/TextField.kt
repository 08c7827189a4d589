/*
 * TextField is one model for text, date and calculated fields. The date case is recorded in
 * isDateField, which is worked out from the validator. defineDisplayedText picks the text for a
 * view mode and caches it. metadata adds the prefilled text, validator, formulas, lock flag and
 * alignment to the base metadata. createField builds text and date fields. createCalculatedField
 * builds CALCULATED_FIELD fields, storing the formula in both formula and value and the name in
 * placeholder.
 */
package com.dratavo.signnownew.screen_editor.fields.text_date_field

import com.dratavo.signnownew.network.response.json_attributes.ConditionalFieldDependency
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.fields.placedOnDevice
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.FormulaTokenizer
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorItem
import com.dratavo.signnownew.screen_editor.fields.IWithPrefilledText
import com.dratavo.signnownew.screen_editor.fields.TextableField

/**
 * A text field, a date field (its validator has a date flag) or, with type CALCULATED_FIELD, a
 * calculated field whose value comes from formula.
 */
data class TextField(
    override var customDefinedOption: Boolean = false,
    override var height: Int? = null,
    override var label: String? = null,
    override var pageNumber: Int? = null,
    override var required: Boolean = false,
    override var width: Int? = null,
    override var x: Float = 0f,
    override var y: Float = 0f,
    override var fieldId: String? = null,
    override var fieldRequestId: String? = null,
    override var fulfiller: String? = null,
    override var id: String? = null,
    override var originator: String? = null,
    override var role: String? = null,
    override var roleId: String? = null,
    override var type: FieldType? = FieldType.TEXT,
    override var elementId: String? = null,
    override var conditional: Boolean? = null,
    override var dependency: ConditionalFieldDependency? = null,
    override var name: String? = null,
    var validatorId: String? = null,
    var validator: ValidatorItem? = null,
    var prefilledText: String? = null,
    var calculationFormula: FormulaTokenizer.CalculatedField? = null,
    var formula: String? = null,
    override var precision: Int? = null,
    var lockToSign: Boolean = false,
    var align: String? = null,
    var value: String? = null,
    var placeholder: String? = null,
    var hint: String? = null,
    var displayFormat: String? = null
) : Field(), TextableField, IWithPrefilledText {

    /**
     * This property is declared in the class body, so equals and copy leave it out and a copy()
     * starts with false. Only createField sets it here.
     */
    var isDateField = false

    /**
     * This is a read-only view of lockToSign.
     */
    val isLockToSignDate: Boolean
        get() = lockToSign

    /**
     * This cache stays null until defineDisplayedText runs, and equals and copy leave it out.
     */
    private var displayedText: String? = null

    /**
     * Only prefilledText counts here, unlike metadata, which falls back to value.
     */
    override fun prefilledText(): String? = prefilledText

    /**
     * viewMode 2 (editing fields) shows what the field was set up with: value, placeholder,
     * hint, then label; other modes show the label, then the name.
     */
    override fun defineDisplayedText(viewMode: Int) {
        // Example: with viewMode 2, value null and placeholder "Name", the text is "Name". A field
        // built by createCalculatedField has value = formula, so mode 2 shows the formula text.
        displayedText = if (viewMode == 2) {
            value ?: placeholder ?: hint ?: label ?: name
        } else {
            label ?: name
        }
        // refreshView is called only after the new text has been stored.
        refreshView()
    }

    /**
     * Before defineDisplayedText has run, or when it stored null, this falls back to label and
     * then name.
     */
    override fun displayedText(): String? = displayedText ?: label ?: name

    override val metadata: FieldMetadata
        get() = super.metadata.also {
            // prefilledText wins over value. A calculated field without prefilled text therefore
            // sends its formula, for example "A+B", as the prefilled text.
            it.prefilledText = prefilledText ?: value
            // The remaining values are copied into the metadata as they are, including nulls.
            it.validatorId = validatorId
            it.formula = formula
            it.calculationFormula = calculationFormula
            it.lockToSignDate = lockToSign
            it.align = align
        }

    companion object {
        /**
         * placeholder also becomes the label. isDateField is set after placedOnDevice and is true
         * only when the validator's dateFlag is not null. A null validator leaves validatorId null
         * and isDateField false.
         */
        fun createField(
            x: Float,
            y: Float,
            pageNumber: Int?,
            required: Boolean,
            id: String?,
            userEmail: String?,
            roleId: String?,
            roleName: String?,
            roleColorIndex: Int?,
            validator: ValidatorItem?,
            placeholder: String?,
            hint: String?,
            value: String?,
            realScaleX: Float,
            realScaleY: Float
        ) = TextField(
            pageNumber = pageNumber,
            required = required,
            id = id,
            validatorId = validator?.id,
            validator = validator,
            placeholder = placeholder,
            hint = hint,
            value = value,
            label = placeholder
        ).placedOnDevice(FieldType.TEXT, x, y, userEmail, roleId, roleName, roleColorIndex, realScaleX, realScaleY)
            .also { it.isDateField = validator?.dateFlag != null }

        /**
         * label is left null, so outside view mode 2 the field shows its name. isDateField stays
         * false. roleColor is passed to placedOnDevice in the colour index position.
         */
        fun createCalculatedField(
            x: Float,
            y: Float,
            pageNumber: Int?,
            required: Boolean,
            id: String?,
            userEmail: String?,
            roleId: String?,
            roleName: String?,
            roleColor: Int?,
            validator: ValidatorItem?,
            name: String?,
            hint: String?,
            formula: String?,
            realScaleX: Float,
            realScaleY: Float,
            calculationFormula: FormulaTokenizer.CalculatedField?,
            precision: Int?,
            displayFormat: String?,
        ) = TextField(
            pageNumber = pageNumber,
            required = required,
            id = id,
            validatorId = validator?.id,
            validator = validator,
            name = name,
            placeholder = name,
            hint = hint,
            formula = formula,
            value = formula,
            calculationFormula = calculationFormula,
            precision = precision,
            displayFormat = displayFormat
        ).placedOnDevice(FieldType.CALCULATED_FIELD, x, y, userEmail, roleId, roleName, roleColor, realScaleX, realScaleY)
    }
}
