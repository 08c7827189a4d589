/*
 * Converts a Field from a network response into the editor's AttachmentField. Identity, role and
 * ownership values are copied straight from the Field, and layout values come from its
 * jsonAttributes.
 */
package com.dratavo.signnownew.screen_editor.fields.attachment_field

import com.dratavo.signnownew.network.response.Field
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.utils.Mapper

class MapperNetworkFieldToAttachmentField : Mapper<Field, AttachmentField> {
    override fun transform(field: Field): AttachmentField {
        // Width and height are narrowed with toInt, while x and y pass through as they are; the
        // raw type string goes through FieldType.findFieldType rather than being stored.
        return AttachmentField(
            customDefinedOption = field.jsonAttributes.customDefinedOption,
            label = field.jsonAttributes.label,
            pageNumber = field.jsonAttributes.pageNumber,
            required = field.jsonAttributes.required,
            width = field.jsonAttributes.width.toInt(),
            height = field.jsonAttributes.height.toInt(),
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
        )
    }
}
