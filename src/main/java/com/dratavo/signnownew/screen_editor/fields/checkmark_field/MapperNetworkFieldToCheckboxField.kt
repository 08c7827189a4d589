/*
 * Converts a network Field into a CheckmarkField, copying the same identity, role and layout
 * values as the other field mappers and deriving the checked state from the prefilled text.
 */
package com.dratavo.signnownew.screen_editor.fields.checkmark_field

import com.dratavo.signnownew.network.response.Field
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.utils.Mapper

class MapperNetworkFieldToCheckboxField : Mapper<Field, CheckmarkField> {
    override fun transform(field: Field): CheckmarkField {
        // Width and height go through toInt; x and y are kept unchanged.
        return CheckmarkField(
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
            conditional = field.jsonAttributes.conditional,
            dependency = field.jsonAttributes.dependency,
            name = field.jsonAttributes.name
        ).apply {
            // Set after construction through apply; only the exact string "1" gives true, so "0",
            // any other text or null leave the checkbox unprefilled.
            prefilled = field.jsonAttributes.prefilledText == "1"
        }
    }
}
