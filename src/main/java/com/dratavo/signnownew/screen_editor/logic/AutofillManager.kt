/*
 * Keeps the document's fields and records of text entered through TextTools, and offers earlier
 * entered text to a field with the same label and validator. addFields should run before addTools,
 * because a tool is only recorded when a field with its id and a non-null label is found.
 * setOptions sets the flags used to compute field ids, so it should run before any lookup.
 * toolChanged refreshes a record's content and timestamp, and removeTool drops the last record for
 * the tool's field id.
 */
package com.dratavo.signnownew.screen_editor.logic

import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.text_date_field.TextField
import com.dratavo.signnownew.screen_editor.tools.TextTool
import com.dratavo.signnownew.screen_editor.tools.Tool

class AutofillManager {
    private val fields: MutableList<Field> = mutableListOf()
    private val filledData: MutableList<FillData> = mutableListOf()
    private var editMode: Boolean = false
    private var isSelfSigning: Boolean = false
    private var template: Boolean = false

    fun setOptions(isSelfSigning: Boolean, template: Boolean, editMode: Boolean) {
        this.isSelfSigning = isSelfSigning
        this.template = template
        this.editMode = editMode
    }

    fun toolChanged(tool: Tool<*>) {
        if (tool is TextTool) {
            changeFilledDataRelatedToUpdatedTool(tool)
        }
    }

    private fun changeFilledDataRelatedToUpdatedTool(tool: TextTool) {
        // Only the first record with this id is updated. addFillDataFromTool skips ids already
        // present, so it never creates a second record for the same id.
        filledData.firstOrNull { it.filledFieldId == tool.fieldId }?.let {
            val index = filledData.indexOf(it)
            val newData = it.copy(
                fillingTimestamp = System.currentTimeMillis(),
                content = tool.data
            )
            filledData[index] = newData
        }
    }

    private fun isFilledDataContectedWithCurrentToolAlreadyInList(tool: TextTool) =
        filledData.any { it.filledFieldId == tool.fieldId }

    private fun addTextTool(tool: TextTool) {
        addFillDataFromTool(tool)
    }

    fun addFields(list: List<Field>) {
        fields.addAll(list)
    }

    fun addTools(tools: List<Tool<*>>) {
        tools.forEach {
            if (it is TextTool) addTextTool(it)
        }
    }

    fun removeTool(tool: Tool<*>) {
        if (tool is TextTool) {
            val fillDataForDeleting = filledData.lastOrNull { it.filledFieldId == tool.fieldId }
            fillDataForDeleting?.let { filledData.remove(it) }
        }
    }

    fun autofillFieldWithId(
        fieldId: String,
        autofillCallback: ((fieldId: String, text: String) -> Unit)? = null,
        autofillUnavailableCallback: (() -> Unit)? = null
    ) {
        // If several fields share the id, the last one wins. A match that is not a TextField gives
        // null.
        val targetField: TextField? = fields.lastOrNull {
            (it.getFieldId(isSelfSigning, template, editMode) == fieldId)
        } as? TextField
        if (filledData.size > 1)
            // Sorting by timestamp lets the lastOrNull below pick the most recently filled or
            // edited match. For example, with matching records at 100 and 200 ms, the content
            // stamped 200 is offered.
            filledData.sortBy { it.fillingTimestamp }
        val targetFillData: FillData? =
            filledData.lastOrNull { it.fieldLabel == targetField?.label && it.validatorId == targetField?.validatorId }
        // A field with an empty label always gets the unavailable callback, even when a record
        // matches.
        if (targetFillData != null &&
            targetFillData.filledFieldId != null &&
            (targetField == null || targetField.label?.isEmpty() != true)
        ) {
            val content = targetFillData.content
            // A null content is delivered as an empty string.
            autofillCallback?.invoke(fieldId, content.orEmpty())
        } else autofillUnavailableCallback?.invoke()
    }

    private fun addFillDataFromTool(tool: TextTool) {
        // Only the first tool added for a field id is recorded, and later ones are ignored.
        if (isFilledDataContectedWithCurrentToolAlreadyInList(tool)) return
        val field = fields.lastOrNull { (it.getFieldId(isSelfSigning, template, editMode) == tool.fieldId) } as? TextField
        val content = tool.data
        val validatorId = field?.validatorId
        val fieldLabel = field?.label
        // A tool with no matching TextField, a null label or a null fieldId leaves no record, so
        // it can never serve as an autofill source.
        if (fieldLabel != null) {
            tool.fieldId?.let {
                filledData.add(
                    FillData(
                        filledFieldId = it,
                        fillingTimestamp = System.currentTimeMillis(),
                        content = content,
                        fieldLabel = fieldLabel,
                        validatorId = validatorId
                    )
                )
            }
        }

    }
}
