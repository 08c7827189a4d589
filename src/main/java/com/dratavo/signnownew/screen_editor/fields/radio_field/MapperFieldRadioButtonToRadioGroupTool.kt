/*
 * Converts an editor RadioField into a RadioGroupTool. Each radio item is copied into a network
 * Radio. The group is then built from the field's geometry and request data, plus the user and
 * signing-mode flags given to the constructor.
 */
package com.dratavo.signnownew.screen_editor.fields.radio_field

import com.dratavo.signnownew.network.response.Radio
import com.dratavo.signnownew.screen_editor.tools.radio.RadioGroupTool
import com.dratavo.signnownew.utils.Mapper

class MapperFieldRadioButtonToRadioGroupTool(
    val userId: String,
    val isSelfSigning: Boolean,
    val isTemaplte: Boolean

    ) : Mapper<RadioField, RadioGroupTool> {

    val DEFAULT_FIELD_ID = "asfs1111"

    override fun transform(field: RadioField): RadioGroupTool {

        val radioItems = mutableListOf<Radio>()

        // Null page numbers, widths and heights become 0, and the integer checked flag maps to
        // true only when it equals 1.
        field.radioItems.forEach {
            val radioItem = Radio(
                radioId = it.radioId,
                created = it.created,
                pageNumber = it.pageNumber ?: 0,
                x = it.x,
                y = it.y,
                width = (it.width ?: 0).toFloat(),
                height = (it.height ?: 0).toFloat(),
                checked = it.checked == 1,
                value = it.value
            )

            radioItems.add(radioItem)
        }


        // Both created and updated come from the first radio item, so a field with no items throws
        // IndexOutOfBoundsException.
        return RadioGroupTool(
            docId = field.id ?: "",
            pageNumber = field.pageNumber ?: 0,
            left = field.x,
            top = field.y,
            width = field.width ?: 0,
            updated = field.radioItems[0].created,
            height = field.height ?: 0,
            created = field.radioItems[0].created,
            owner = userId,
            radios = radioItems,
            inviteId = field.fieldRequestId.toString(),
            label = field.label,
            required = field.required,
            enabled = field.isEnabled,
            fulfiller = field.fulfiller,
            fullFieldName = field.getFieldId(isSelfSigning, isTemaplte)
        )
    }
}
