/*
 * Builds an editor RadioField from a network Field. Layout, label and condition data come from the
 * field's jsonAttributes, and identity and ownership come from the field itself. Each network
 * radio becomes a RadioItem with a fresh random UUID.
 */
package com.dratavo.signnownew.screen_editor.fields.radio_field

import com.dratavo.signnownew.network.response.Field
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.utils.Mapper
import java.util.UUID

class MapperNetworkFieldToRadioField : Mapper<Field, RadioField> {
    override fun transform(field: Field): RadioField {

        // This list is handed to the RadioField constructor while still empty and filled
        // afterwards, because RadioItem is an inner class and can only be created through an
        // existing RadioField instance.
        val radioItems = mutableListOf<RadioField.RadioItem>()

        val listOfRadioItems = field.radios


        val radioField = RadioField(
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
            radioItems = radioItems,
            elementId = field.elementId,
            conditional = field.jsonAttributes.conditional,
            dependency = field.jsonAttributes.dependency,
            name = field.jsonAttributes.name
        )

        // A null or empty prefilled text leaves prefilledValue untouched.
        field.jsonAttributes.prefilledText?.let { value ->
            if (value.isNotEmpty()) {
                radioField.prefilledValue = value
            }
        }

        listOfRadioItems.forEach {

            // A null radioId throws NullPointerException, and checked true becomes 1 while false
            // becomes 0. The UUID is new on every call, so mapping the same field twice gives
            // different item ids.
            val radioItem = radioField.RadioItem(
                it.radioId!!,
                it.created,
                it.pageNumber,
                it.x,
                it.y,
                it.width.toInt(),
                it.height.toInt(),
                if (it.checked) 1 else 0,
                it.value,
                UUID.randomUUID().toString()
            )

            radioItems.add(radioItem)
        }

        return radioField
    }
}
