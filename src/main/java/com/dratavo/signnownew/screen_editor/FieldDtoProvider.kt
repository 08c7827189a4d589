/*
 * Turns field DTOs into editor Field objects, applies DTO edits to existing fields, and builds a
 * calculated-field DTO back from a TextField. createFieldFromDto picks a field factory by the
 * DTO's runtime class, and for signature, initials and checkbox DTOs also by its FieldType,
 * passing along the caller's email and scale factors. editField instead picks by the existing
 * field's class, casts the DTO to the matching DTO class and hands both to a private updater that
 * builds its result with copy(...). Text, dropdown and calculated results get
 * defineDisplayedText(2) after they are built, and dropdown options go through mapDropDownOptions
 * on both the create and the edit path.
 */
package com.dratavo.signnownew.screen_editor

import com.dratavo.signnownew.settingfield.holder.AttachmentFieldDTO
import com.dratavo.signnownew.screen_create_fields.dto.CalculatedFieldDTO
import com.dratavo.signnownew.settingfield.holder.CreateFieldDTO
import com.dratavo.signnownew.settingfield.holder.DropDownFieldDTO
import com.dratavo.signnownew.screen_create_fields.dto.FieldBaseDTO
import com.dratavo.signnownew.settingfield.holder.RadioFieldDTO
import com.dratavo.signnownew.settingfield.holder.SICHBFieldDTO
import com.dratavo.signnownew.settingfield.holder.TextFieldDTO
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.attachment_field.AttachmentField
import com.dratavo.signnownew.screen_editor.fields.checkmark_field.CheckmarkField
import com.dratavo.signnownew.screen_editor.fields.drop_down_field.DropDownField
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.fields.radio_field.RadioField
import com.dratavo.signnownew.screen_editor.fields.signature_field.SignatureField
import com.dratavo.signnownew.screen_editor.fields.text_date_field.TextField
import java.util.UUID

object FieldDtoProvider {

    /**
     * Returns null when the DTO class is not one of the six handled, or when a SICHBFieldDTO has a
     * type other than INITIALS, SIGNATURE or CHECKBOX. A null required defaults to true for
     * signature, initials and attachment fields and to false for checkboxes, while text, dropdown,
     * radio and calculated DTOs pass required through unchanged.
     */
    fun createFieldFromDto(
        dto: FieldBaseDTO,
        userEmail: String?,
        realScaleX: Float,
        realScaleY: Float
    ): Field? {
        val field = when (dto) {
            is SICHBFieldDTO -> {
                when (dto.type) {
                    // Initials and signatures share one factory, and type is passed through so
                    // that the factory receives which of the two it is building.
                    FieldType.INITIALS, FieldType.SIGNATURE -> with(dto) {
                        SignatureField.createField(
                            x = x,
                            y = y,
                            type = type,
                            pageNumber = pageNumber,
                            required = required ?: true,
                            id = id,
                            userEmail = userEmail,
                            roleId = role?.roleId,
                            roleName = role?.roleName,
                            roleColorIndex = role?.index,
                            formula = formula,
                            realScaleX = realScaleX,
                            realScaleY = realScaleY,
                            precision = precision
                        )
                    }
                    // Unlike the signature branch, no type is passed here, and prefilled is
                    // carried over from the DTO.
                    FieldType.CHECKBOX -> with(dto) {
                        CheckmarkField.createField(
                            x = x,
                            y = y,
                            pageNumber = pageNumber,
                            required = required ?: false,
                            id = id,
                            userEmail = userEmail,
                            roleId = role?.roleId,
                            roleName = role?.roleName,
                            roleColorIndex = role?.index,
                            realScaleX = realScaleX,
                            realScaleY = realScaleY,
                            precision = precision,
                            prefilled = prefilled
                        )
                    }
                    else -> null
                }
            }
            is TextFieldDTO -> with(dto) {
                TextField.createField(
                    x = x,
                    y = y,
                    pageNumber = pageNumber,
                    required = required,
                    id = id,
                    userEmail = userEmail,
                    roleId = role?.roleId,
                    roleName = role?.roleName,
                    roleColorIndex = role?.index,
                    validator = validator,
                    placeholder = placeholder,
                    hint = hint,
                    value = value,
                    realScaleX = realScaleX,
                    realScaleY = realScaleY
                ).also {
                    // The factory takes no name, so uniqueName is assigned afterwards, and before
                    // defineDisplayedText(2) runs.
                    it.name = uniqueName
                    it.defineDisplayedText(2)
                }
            }
            is AttachmentFieldDTO -> with(dto) {
                AttachmentField.createField(
                    x = x,
                    y = y,
                    pageNumber = pageNumber,
                    required = required ?: true,
                    id = id,
                    userEmail = userEmail,
                    roleId = role?.roleId,
                    roleName = role?.roleName,
                    roleColorIndex = role?.index,
                    value = value,
                    realScaleX = realScaleX,
                    realScaleY = realScaleY,
                    precision = precision
                )
            }
            is DropDownFieldDTO -> {
                // Raw option strings become EnumerationItem objects with fresh ids, tied to this
                // DTO's id as their enumerationId.
                with(dto) {
                    DropDownField.createField(
                        x = x,
                        y = y,
                        pageNumber = pageNumber,
                        required = required,
                        id = id,
                        userEmail = userEmail,
                        roleId = role?.roleId,
                        roleName = role?.roleName,
                        roleColorIndex = role?.index,
                        value = value,
                        defaultValue = defaultValue,
                        enumeration = mapDropDownOptions(options, id),
                        hint = hint,
                        label = label,
                        customDefinedOption = customDefinedOption,
                        realScaleX = realScaleX,
                        realScaleY = realScaleY
                    )
                }.also {
                    it.defineDisplayedText(2)
                }
            }
            is RadioFieldDTO -> {
                with(dto) {
                    // The label serves as both name and group. Only group falls back to the
                    // literal "radio label", so a null label leaves name null but group non-null.
                    RadioField.createField(
                        x = x,
                        y = y,
                        pageNumber = pageNumber,
                        required = required,
                        id = id,
                        userEmail = userEmail,
                        roleId = role?.roleId,
                        roleName = role?.roleName,
                        roleColorIndex = role?.index,
                        name = label,
                        options = options,
                        realScaleX = realScaleX,
                        realScaleY = realScaleY,
                        group = label ?: "radio label",
                        prefilledValue = prefilledValue
                    )
                }
            }
            is CalculatedFieldDTO -> return with(dto) {
                // This branch returns straight from the function instead of going through the
                // field variable, with the same result. Validator and hint are always null for
                // calculated fields, and the role index goes to a parameter called roleColor
                // rather than roleColorIndex.
                TextField.createCalculatedField(
                    x = x,
                    y = y,
                    pageNumber = pageNumber,
                    required = required,
                    id = id,
                    userEmail = userEmail,
                    roleId = role?.roleId,
                    roleName = role?.roleName,
                    roleColor = role?.index,
                    validator = null,
                    name = uniqueName,
                    hint = null,
                    formula = formula,
                    realScaleX = realScaleX,
                    realScaleY = realScaleY,
                    calculationFormula = calculationFormula,
                    precision = precision,
                    displayFormat = displayFormat,
                ).also {
                    it.defineDisplayedText(2)
                }
            }
            else -> null
        }
        return field
    }

    /**
     * The DTO is cast with a hard as, so passing a DTO that does not match the field's class
     * throws ClassCastException instead of returning null. A null or unhandled fieldToEdit gives
     * null. A TextField whose type is TEXT uses the plain text updater, and any other TextField
     * type is treated as calculated and expects a CalculatedFieldDTO.
     */
    fun editField(fieldToEdit: Field?, dto: FieldBaseDTO) = when (fieldToEdit) {
        is SignatureField -> (dto as SICHBFieldDTO).let { SignatureCheckmarkUpdater(fieldToEdit, it) }
        is CheckmarkField -> (dto as SICHBFieldDTO).let { SignatureCheckmarkUpdater(fieldToEdit, it) }
        is TextField -> if (fieldToEdit.type == FieldType.TEXT) {
            (dto as TextFieldDTO).let { TextFieldUpdater(fieldToEdit, it) }
        } else {
            (dto as CalculatedFieldDTO).let { CalculatedTextFieldUpdater(fieldToEdit, it) }
        }
        is DropDownField -> (dto as DropDownFieldDTO).let { DropDownFieldUpdater(fieldToEdit, it) }
        is AttachmentField -> (dto as AttachmentFieldDTO).let { AttachmentFieldUpdater(fieldToEdit, it) }
        is RadioField -> (dto as RadioFieldDTO).let { RadioFieldUpdater(fieldToEdit, it) }
        else -> null
    }

    /**
     * Works in the opposite direction from createFieldFromDto for calculated text fields. A
     * missing role index becomes 0, and a missing role name or role id becomes an empty string, so
     * the DTO's role object is never built from nulls.
     */
    fun createCalculatedDtoFromField(
        field: TextField,
        documentId: String?,
        folderId: String?,
        error: String,
    ): CalculatedFieldDTO {
        // The arguments are positional, so their order must match the CalculatedFieldDTO
        // constructor exactly: x, y, page, documentId, id, required, role, folderId, error,
        // calculationFormula, formula, name, precision.
        return CalculatedFieldDTO(
            field.x,
            field.y,
            field.pageNumber,
            documentId,
            field.id,
            field.required,
            CreateFieldDTO(
                field.roleColorIndex ?: 0,
                field.role ?: "",
                field.roleId ?: ""
            ),
            folderId,
            error,
            field.calculationFormula,
            field.formula,
            field.name,
            field.precision,
        )
    }

    private fun mapDropDownOptions(
        options: List<String>?,
        enumerationId: String?,
    ): List<DropDownField.EnumerationItem> {
        // The clock is read once, so every item in one call shares the same allowToInsertTime and
        // itemOrder. For example, options ["A","B"] read at time T give two items that both have
        // itemOrder T, and list order keeps them in their original order.
        val allowToInsertTime = System.currentTimeMillis()
        // Null options give an empty list. Each call makes new random option ids, so an edit
        // through DropDownFieldUpdater replaces every option id even when the option texts are
        // unchanged.
        return options?.map { option ->
            DropDownField.EnumerationItem(
                allowToInsertTime = allowToInsertTime,
                enumerationId = enumerationId,
                enumerationOptionId = UUID.randomUUID().toString(),
                itemOrder = allowToInsertTime,
                data = option
            )
        } ?: emptyList()
    }

    /**
     * Picks a branch by the DTO's type, not by the original field's class. The safe as? casts make
     * a mismatch, such as a CHECKBOX DTO paired with a SignatureField, return null instead of
     * throwing.
     */
    private object SignatureCheckmarkUpdater {
        operator fun invoke(
            original: Field,
            dto: SICHBFieldDTO,
        ): Field? {
            val field = when (dto.type) {
                // This branch and the SIGNATURE branch below copy the same properties, with
                // required defaulting to true as at creation.
                FieldType.INITIALS -> {
                    (original as? SignatureField)?.let {
                        it.copy(
                            required = dto.required ?: true,
                            role = dto.role?.roleName,
                            roleId = dto.role?.roleId,
                            precision = dto.precision,
                        )
                    }
                }
                FieldType.SIGNATURE -> {
                    (original as? SignatureField)?.let {
                        it.copy(
                            required = dto.required ?: true,
                            role = dto.role?.roleName,
                            roleId = dto.role?.roleId,
                            precision = dto.precision,
                        )
                    }
                }
                // Here required defaults to false, matching creation. prefilled is set on the copy
                // afterwards instead of being passed to copy.
                FieldType.CHECKBOX -> {
                    (original as? CheckmarkField)?.let {
                        it.copy(
                            required = dto.required ?: false,
                            role = dto.role?.roleName,
                            roleId = dto.role?.roleId,
                            precision = dto.precision,
                        ).also { copy ->
                            copy.prefilled = dto.prefilled
                        }
                    }
                }
                else -> null
            }
            return field
        }
    }

    /**
     * Position and page number are kept from the original because they are not passed to copy. The
     * placeholder is written to both placeholder and label, and validatorId comes from the
     * validator's own id, so a null validator clears both.
     */
    private object TextFieldUpdater {
        operator fun invoke(
            original: TextField,
            dto: TextFieldDTO,
        ): TextField? =
            original.copy(
                required = dto.required,
                role = dto.role?.roleName,
                roleId = dto.role?.roleId,
                validatorId = dto.validator?.id,
                validator = dto.validator,
                value = dto.value,
                placeholder = dto.placeholder,
                hint = dto.hint,
                label = dto.placeholder
            ).also {
                it.defineDisplayedText(2)
            }
    }

    /**
     * The DTO's formula goes into value and its uniqueName into placeholder. Validator and
     * validatorId are always cleared. Unlike the plain text updater, this one also updates
     * pageNumber.
     */
    private object CalculatedTextFieldUpdater {
        operator fun invoke(
            original: TextField,
            dto: CalculatedFieldDTO,
        ): TextField? =
            original.copy(
                value = dto.formula,
                pageNumber = dto.pageNumber,
                required = dto.required,
                role = dto.role?.roleName,
                roleId = dto.role?.roleId,
                validatorId = null,
                validator = null,
                placeholder = dto.uniqueName,
                calculationFormula = dto.calculationFormula,
                precision = dto.precision,
                displayFormat = dto.displayFormat,
            ).also {
                it.defineDisplayedText(2)
            }
    }

    /**
     * required again defaults to true when null. No defineDisplayedText call follows, unlike the
     * text and dropdown updaters.
     */
    private object AttachmentFieldUpdater {
        operator fun invoke(
            original: AttachmentField,
            dto: AttachmentFieldDTO,
        ): AttachmentField? =
            original.copy(
                required = dto.required ?: true,
                role = dto.role?.roleName,
                value = dto.value,
                roleId = dto.role?.roleId,
                precision = dto.precision
            )
    }

    /**
     * The option list is rebuilt from scratch through mapDropDownOptions rather than merged with
     * the original's enumerations.
     */
    private object DropDownFieldUpdater {
        operator fun invoke(
            original: DropDownField,
            dto: DropDownFieldDTO,
        ): DropDownField? =
            original.copy(
                required = dto.required,
                role = dto.role?.roleName,
                roleId = dto.role?.roleId,
                value = dto.value,
                enumerations = mapDropDownOptions(dto.options, dto.id),
                hint = dto.hint,
                label = dto.label,
                defaultValue = dto.defaultValue,
                customDefinedOption = dto.customDefinedOption
            ).also {
                it.defineDisplayedText(2)
            }
    }

    /**
     * The result is the copy with the label applied as groupName. The apply block then sets scale,
     * prefilledValue and the items on that copy before it is returned.
     */
    private object RadioFieldUpdater {
        operator fun invoke(
            original: RadioField,
            dto: RadioFieldDTO,
        ): RadioField? =
            original.copy(
                required = dto.required,
                role = dto.role?.roleName,
                roleId = dto.role?.roleId,
                groupName = dto.label
            ).apply {
                // The copy is given the original's scale factors explicitly, and the radio items
                // below take their scale from these values.
                realScaleX = original.realScaleX
                realScaleY = original.realScaleY
                prefilledValue = dto.prefilledValue
                // Items are updated from the DTO before the scale loop runs, so every item left in
                // radioItems after updateItems gets the field's current scale.
                updateItems(dto)
                radioItems.forEach {
                    it.realScaleX = realScaleX
                    it.realScaleY = realScaleY
                }
            }
    }
}
