/*
 * Builds an editor SignatureField from a network Field. Position, size, label, condition and name
 * come from jsonAttributes, while identity, role and ownership values come from the field itself.
 */
package com.dratavo.signnownew.screen_editor.fields.signature_field

import com.dratavo.signnownew.network.response.Field
import com.dratavo.signnownew.network.response.json_attributes.ConditionalFieldDependency
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.utils.Mapper

class MapperNetworkFieldToSignatureField : Mapper<Field, SignatureField> {
    /**
     * The mapper holds no state, so one instance can map any number of fields.
     */
    override fun transform(field: Field): SignatureField {

        // Null for ordinary fields: only conditional fields carry a dependency.
        val signatureFieldDependency: ConditionalFieldDependency? = field.jsonAttributes.dependency

        // Height and width are converted with toInt, and the type string is resolved through
        // FieldType.findFieldType. The dependency passed here is read straight from
        // jsonAttributes, the same value as signatureFieldDependency above.
        return SignatureField(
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
        )
    }
}
