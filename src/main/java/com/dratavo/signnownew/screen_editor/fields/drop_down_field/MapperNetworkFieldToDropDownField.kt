/*
 * Converts a network Field into a DropDownField whose choices are collected from the Document
 * passed to the constructor. One mapper therefore serves the fields of that one document and scans
 * all its options for each field.
 */
package com.dratavo.signnownew.screen_editor.fields.drop_down_field

import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.network.response.Field
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.utils.Mapper

class MapperNetworkFieldToDropDownField(
    val document: Document
) : Mapper<Field, DropDownField> {
    override fun transform(field: Field): DropDownField {
        // Keeps the options whose enumerationId equals the field's id, in the document's order:
        // for option ids a, b, a and field id a, the list holds the first and third.
        val enumerationItemList = arrayListOf<DropDownField.EnumerationItem>()
        // A null option list skips the loop, leaving an empty list.
        document.enumerationOptions?.forEach {
            if (field.id == it.enumerationId) {
                val tempElement = DropDownField.EnumerationItem(
                    created = it.created,
                    enumerationId = it.enumerationId,
                    id = it.id,
                    updated = it.updated,
                    data = it.data
                )
                enumerationItemList.add(tempElement)
            }
        }
        // prefilled receives the raw text here, unlike the checkbox mapper, which reduces it to
        // true or false.
        return DropDownField(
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
            list = enumerationItemList,
            elementId = field.elementId,
            conditional = field.jsonAttributes.conditional,
            dependency = field.jsonAttributes.dependency,
            name = field.jsonAttributes.name,
            prefilled = field.jsonAttributes.prefilledText
        )
    }
}
