/*
 * Turns a tap on the document editor into a launch of the matching field-setup screen, either for
 * a new field at a page position or for an existing field. openAddFieldActivity and
 * openEditFieldActivity each switch on FieldType and hand off to a per-type builder. Each builder
 * packs a DTO for that type, asks that type's intent factory for an Intent, and starts it from the
 * fragment for a result. Each field type has one request code (322, 333, 336, 339, 340 or 341),
 * and adding and editing use the same one, so the fragment's result handler can tell add from edit
 * only by what comes back, not by the request code.
 */
package com.dratavo.signnownew.screen_editor

import android.content.Intent
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.AddFieldEvent
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.attachments.CreateAttachmentFieldIntents
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.CalculatedFieldIntents
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.dropdown.DropdownIntentFactory
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.radiobutton.CreateRadiobuttonFieldIntentFactory
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.sicb.CreateSignatureInitialCheckboxIntents
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.CreateTextFieldIntents
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.attachment_field.AttachmentField
import com.dratavo.signnownew.screen_editor.fields.checkmark_field.CheckmarkField
import com.dratavo.signnownew.screen_editor.fields.drop_down_field.DropDownField
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.fields.radio_field.RadioField
import com.dratavo.signnownew.screen_editor.fields.text_date_field.TextField
import com.dratavo.signnownew.settingfield.holder.AttachmentFieldDTO
import com.dratavo.signnownew.screen_create_fields.dto.CalculatedFieldDTO as CalculatedFieldDto
import com.dratavo.signnownew.settingfield.holder.CreateFieldDTO
import com.dratavo.signnownew.settingfield.holder.DropDownFieldDTO
import com.dratavo.signnownew.settingfield.holder.RadioFieldDTO
import com.dratavo.signnownew.settingfield.holder.SICHBFieldDTO
import com.dratavo.signnownew.settingfield.holder.TextFieldDTO

/**
 * Starts the field screens, passing into them the necessary data.
 * Class for adding or editing a field.
 *
 * The screens get mode 55 when a field is added and 66 when it is edited.
 */
object EditFieldActivityStarter {

    /**
     * Starts the dropdown screen for a new ENUMERATION field. The DTO carries only the tap
     * position, page and document, so the screen opens with no options.
     */
    private fun addDropdownField(
        fragment: Fragment,
        page: Int,
        documentId: String,
        x: Float,
        y: Float
    ) {
        val d: DropDownFieldDTO = DropDownFieldDTO(x, y, page, documentId)
        // The Intent is built only while the fragment is attached to an activity. The result
        // returns to this fragment under request code 339, the same code the dropdown edit path
        // uses.
        fragment.startActivityForResult(
            fragment.activity?.let {
                DropdownIntentFactory.createIntent(
                    it,
                    55,
                    d
                )
            }, 339
        )
    }

    /**
     * Starts the radio-group screen for a new RADIOGROUP field from the tap position, page and
     * document. The result comes back under request code 322, shared with the radio edit path.
     */
    private fun addRadioField(
        fragment: Fragment,
        page: Int,
        documentId: String,
        x: Float,
        y: Float
    ) {
        val d: RadioFieldDTO = RadioFieldDTO(x, y, page, documentId)
        fragment.startActivityForResult(
            fragment.activity?.let {
                CreateRadiobuttonFieldIntentFactory.createIntent(
                    it,
                    55,
                    d
                )
            }, 322
        )
    }

    /**
     * Starts the text-field screen for a new TEXT field from the tap position. The result comes
     * back under request code 336, shared with the text edit path.
     */
    private fun addTextField(
        fragment: Fragment,
        page: Int,
        documentId: String,
        x: Float,
        y: Float,
    ) {
        val d: TextFieldDTO = TextFieldDTO(x, y, page, documentId)
        fragment.startActivityForResult(
            fragment.activity?.let {
                CreateTextFieldIntents.createIntent(
                    it,
                    55,
                    d
                )
            }, 336
        )
    }

    /**
     * Public entry for adding a field at (x, y) on the given page. folderId is used only by
     * CALCULATED_FIELD. For example, a CHECKBOX tap at (120f, 40f) on page 2 opens the
     * signature/initials/checkbox screen with a DTO holding CHECKBOX, 120f, 40f, 2 and the
     * document id.
     */
    fun openAddFieldActivity(
        fragment: Fragment,
        fieldType: FieldType?,
        x: Float,
        y: Float,
        page: Int,
        documentId: String,
        folderId: String,
    ) {
        // The add event is logged for any non-null type before the switch, including types the
        // switch ignores, so analytics can count an add that opened no screen.
        fieldType?.let { Analytics.logEvent(AddFieldEvent(it)) }
        // When fieldType is null, the message lambda runs and its return leaves this function
        // before requireNotNull can throw. A null type is therefore a silent no-op. Past this line
        // the compiler treats fieldType as non-null.
        requireNotNull(fieldType) {
            return
        }
        // INITIALS, CHECKBOX and SIGNATURE share one builder and differ only by the type stored in
        // its DTO. Any type not listed here falls to the empty else branch and opens nothing.
        when (fieldType) {
            FieldType.INITIALS -> addSignatureInitialCheckBoxField(
                fragment,
                page,
                documentId,
                x,
                y,
                fieldType
            )

            FieldType.RADIOGROUP -> addRadioField(
                fragment,
                page,
                documentId,
                x,
                y
            )

            FieldType.CHECKBOX -> addSignatureInitialCheckBoxField(
                fragment,
                page,
                documentId,
                x,
                y,
                fieldType
            )

            FieldType.TEXT -> addTextField(
                fragment,
                page,
                documentId,
                x,
                y
            )

            FieldType.SIGNATURE -> addSignatureInitialCheckBoxField(
                fragment,
                page,
                documentId,
                x,
                y,
                fieldType
            )

            FieldType.ENUMERATION -> addDropdownField(
                fragment,
                page,
                documentId,
                x,
                y
            )

            FieldType.ATTACHMENT -> addAttachmentField(
                fragment,
                page,
                documentId,
                x,
                y
            )

            // Only this branch forwards folderId. Every other add path drops it.
            FieldType.CALCULATED_FIELD -> addCalculatedField(
                fragment,
                page,
                documentId,
                x,
                y,
                folderId
            )

            else -> {}
        }
    }

    /**
     * Shared add path for signature, initials and checkbox fields. The type passed in decides
     * which kind the screen creates.
     */
    private fun addSignatureInitialCheckBoxField(
        fragment: Fragment,
        page: Int,
        documentId: String,
        x: Float,
        y: Float,
        fieldType: FieldType
    ) {
        // The trailing null stands in for the field id, because a new field has none yet.
        val d: SICHBFieldDTO = SICHBFieldDTO(
            fieldType,
            x,
            y,
            page,
            documentId,
            null
        )
        val intent: Intent? = fragment.activity?.let {
            CreateSignatureInitialCheckboxIntents.createIntent(
                it,
                55,
                d
            )
        }
        // Request code 333 is shared by all three kinds and by their edit path, so the result
        // handler has to read the type from the returned data.
        fragment.startActivityForResult(
            intent,
            333
        )
    }

    /**
     * Starts the attachment screen for a new ATTACHMENT field. The result comes back under request
     * code 340.
     */
    private fun addAttachmentField(
        fragment: Fragment,
        page: Int,
        documentId: String,
        x: Float,
        y: Float,
    ) {
        val d: AttachmentFieldDTO = AttachmentFieldDTO(x, y, page, documentId)
        fragment.startActivityForResult(
            fragment.activity?.let {
                CreateAttachmentFieldIntents.createIntent(
                    it,
                    55,
                    d
                )
            }, 340
        )
    }

    /**
     * Starts the calculated-field screen for a new CALCULATED_FIELD. The folder id goes in as a
     * named argument, and the other DTO parameters keep their defaults.
     */
    private fun addCalculatedField(
        fragment: Fragment,
        page: Int,
        documentId: String,
        x: Float,
        y: Float,
        folderId: String,
    ) {
        val d: CalculatedFieldDto = CalculatedFieldDto(
            x,
            y,
            page,
            documentId,
            folderId = folderId
        )
        fragment.startActivityForResult(
            fragment.activity?.let {
                CalculatedFieldIntents.createIntent(
                    it,
                    55,
                    d
                )
            }, 341
        )
    }

    /**
     * Method for starting an activity which affects the editing of the field.
     */
    fun openEditFieldActivity(fragment: Fragment, field: Field,  documentId: String, folderId: String) {
        // Each editor below is a local lambda that captures documentId (and folderId for the
        // calculated editor) and takes the already-built role DTO. This editor does not cast the
        // field, so it reads only base Field properties and works for any field routed to it. A
        // null required becomes false.
        val sicbFieldEditor = { field: Field, createFieldDto: CreateFieldDTO, fragment: Fragment ->
            val d: SICHBFieldDTO =
                SICHBFieldDTO(
                    field.type,
                    field.x,
                    field.y,
                    field.pageNumber,
                    documentId,
                    field.getFieldId(false, false, true),
                    field.required ?: false,
                    createFieldDto,
                    field.label,
                    field.name
                )
            if (field is CheckmarkField) {
                // Only checkmark fields carry a prefilled flag. For other fields the DTO keeps its
                // default.
                d.isPrefilled = field.isPrefilled
            }
            fragment.startActivityForResult(
                fragment.activity?.let {
                    CreateSignatureInitialCheckboxIntents.createIntent(
                        it,
                        66,
                        d
                    )
                },
                333
            )
        }

        // The safe cast means a field whose type says TEXT but whose class is not TextField is
        // ignored, and no screen opens. The cast field shadows the lambda parameter, so validator
        // and prefilledText come from the TextField.
        val textFieldEditor = { field: Field, createFieldDto: CreateFieldDTO, fragment: Fragment ->
            (field as? TextField)?.let { field ->
                val d: TextFieldDTO =
                    TextFieldDTO(
                        field.x,
                        field.y,
                        field.pageNumber,
                        documentId,
                        field.getFieldId(false, false, true),
                        field.required,
                        createFieldDto,
                        field.label,
                        field.validator,
                        field.prefilledText,
                        field.name
                    )
                fragment.startActivityForResult(
                    fragment.activity?.let {
                        CreateTextFieldIntents.createIntent(
                            it,
                            66,
                            d
                        )
                    },
                    336
                )
            }
        }

        // The dropdown DTO gets the option texts, with a null option data mapped to an empty
        // string, so options [null, "A"] become ["", "A"]. It also gets the custom-option flag and
        // the current prefilled value. A non-DropDownField is ignored.
        val dropDownFieldEditor =
            { field: Field, createFieldDto: CreateFieldDTO, fragment: Fragment ->
                (field as? DropDownField)?.let { field ->
                    val d: DropDownFieldDTO =
                        DropDownFieldDTO(
                            field.x,
                            field.y,
                            field.pageNumber,
                            documentId,
                            field.getFieldId(false, false, true),
                            field.required,
                            createFieldDto,
                            field.label,
                            field.optionsList.map { it.data ?: "" },
                            field.customDefinedOption,
                            field.prefilledText(),
                            field.name
                        )
                    fragment.startActivityForResult(
                        fragment.activity?.let {
                            DropdownIntentFactory.createIntent(
                                it,
                                66,
                                d
                            )
                        },
                        339
                    )
                }
            }

        // Rebuilds the attachment DTO from the field's position, id, required flag, role, label
        // and name. A field that is not an AttachmentField opens nothing.
        val attachmentFieldEditor =
            { field: Field, createFieldDto: CreateFieldDTO, fragment: Fragment ->
                (field as? AttachmentField)?.let { field ->
                    val d: AttachmentFieldDTO = AttachmentFieldDTO(
                        field.x,
                        field.y,
                        field.pageNumber,
                        documentId,
                        field.getFieldId(false, false, true),
                        field.required,
                        createFieldDto,
                        field.label,
                        field.name
                    )
                    fragment.startActivityForResult(
                        fragment.activity?.let {
                            CreateAttachmentFieldIntents.createIntent(
                                it,
                                66,
                                d
                            )
                        },
                        340
                    )
                }
            }

        // The radio editor ignores the role DTO built below. RadioField builds its own edit DTO
        // from the document id, and a non-RadioField opens nothing.
        val radioFieldEditor = { field: Field, createFieldDto: CreateFieldDTO, fragment: Fragment ->
            if (field is RadioField) {
                val editField: RadioFieldDTO = field.getEditingDto(documentId)
                fragment.startActivityForResult(
                    fragment.activity?.let {
                        CreateRadiobuttonFieldIntentFactory.createIntent(
                            it,
                            66,
                            editField
                        )
                    },
                    322
                )
            }
        }

        // Calculated fields are stored as TextField, so the cast is to TextField. The formula, its
        // calculation form and the precision are read from there, and folderId is passed through
        // so the screen can work within that folder.
        val calculatedFieldEditor =
            { field: Field, createFieldDto: CreateFieldDTO, fragment: Fragment ->
                (field as? TextField)?.let { field ->
                    val d: CalculatedFieldDto =
                        CalculatedFieldDto(
                            field.x,
                            field.y,
                            field.pageNumber,
                            documentId,
                            field.getFieldId(false, false, true),
                            field.required,
                            createFieldDto,
                            folderId,
                            field.label,
                            field.calculationFormula,
                            field.formula,
                            field.name,
                            field.precision
                        )
                    fragment.startActivityForResult(
                        fragment.activity?.let {
                            CalculatedFieldIntents.createIntent(
                                it,
                                66,
                                d
                            )
                        },
                        341
                    )
                }
            }

        // Missing role data falls back to colour index 0 and empty role and role id strings, so
        // every editor gets a non-null role DTO. For example, a field with a null role but a
        // roleColorIndex of 3 yields (3, "", "").
        val createFieldDto: CreateFieldDTO =
            CreateFieldDTO(
                field.roleColorIndex ?: 0,
                field.role ?: "",
                field.roleId ?: ""
            )
        // A field with a null type opens nothing. Otherwise the type picks the editor, and each
        // editor still checks the field's class itself before it launches anything.
        field.type?.let {
            when (it) {
                // INITIALS, CHECKBOX and SIGNATURE all go to the shared editor, matching the add
                // path's grouping and its request code 333.
                FieldType.INITIALS -> sicbFieldEditor.invoke(field, createFieldDto, fragment)
                FieldType.RADIOGROUP -> radioFieldEditor.invoke(field, createFieldDto, fragment)
                FieldType.CHECKBOX -> sicbFieldEditor.invoke(field, createFieldDto, fragment)
                FieldType.TEXT -> textFieldEditor.invoke(field, createFieldDto, fragment)
                FieldType.SIGNATURE -> sicbFieldEditor.invoke(field, createFieldDto, fragment)
                FieldType.ENUMERATION -> dropDownFieldEditor.invoke(field, createFieldDto, fragment)
                FieldType.ATTACHMENT -> attachmentFieldEditor.invoke(field, createFieldDto, fragment)
                FieldType.CALCULATED_FIELD -> calculatedFieldEditor.invoke(field, createFieldDto, fragment)
                else -> {}
            }
        }
    }
}
