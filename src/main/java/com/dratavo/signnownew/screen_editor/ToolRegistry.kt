/*
 * Keeps the editor's placed tools in five lists, one per tool type, and turns them into a document
 * update body. getAllTools and getToolList hand out the tools. The two remap methods rewrite tool
 * field ids from a server field list, and buildDocumentBody collects each list's metadata under a
 * timestamp. The dirty flag is only stored here; this class never reads or sets it.
 */
package com.dratavo.signnownew.screen_editor

import com.dratavo.signnownew.network.request.DocumentPutBodyTools
import com.dratavo.signnownew.network.response.Field
import com.dratavo.signnownew.screen_editor.tools.AttachmentTool
import com.dratavo.signnownew.screen_editor.tools.CheckmarkTool
import com.dratavo.signnownew.screen_editor.tools.SignatureTool
import com.dratavo.signnownew.screen_editor.tools.TextTool
import com.dratavo.signnownew.screen_editor.tools.Tool
import com.dratavo.signnownew.screen_editor.tools.enum_.ToolType
import com.dratavo.signnownew.screen_editor.tools.radio.RadioGroupTool

/**
 * Реестр всех [Tool] окна редактор документа.
 * */
class ToolRegistry {

    // Реестр элементов метаданных
    val textTools = ArrayList<TextTool>()
    private val signatureTools = mutableListOf<SignatureTool>()
    private val checkmarkTools = mutableListOf<CheckmarkTool>()
    val radioGroupTools = mutableListOf<RadioGroupTool>()
    val attachmentTools = mutableListOf<AttachmentTool>()

    var dirty = false

    /**
     * Builds a new list on each call in a fixed order: attachments, checkmarks, signatures, texts,
     * radio groups. Adding to or removing from the result leaves the registry unchanged.
     */
    fun getAllTools(): List<Tool<*>> {
        val all = mutableListOf<Tool<*>>()
        all.addAll(attachmentTools)
        all.addAll(checkmarkTools)
        all.addAll(signatureTools)
        all.addAll(textTools)
        all.addAll(radioGroupTools)

        return all
    }

    fun isEmpty() : Boolean {
        return signatureTools.isEmpty()
                && textTools.isEmpty()
                && checkmarkTools.isEmpty()
                && radioGroupTools.isEmpty()
                && attachmentTools.isEmpty()
    }

    /**
     * Возвращает все инструменты того же типа, что и переданный.
     */
    fun getToolsOf(tool: Tool<*>): List<Tool<*>>? {
        // Returns null for any type that getToolList does not map.
        return getToolList(tool.type)
    }


    /**
     * Заменяет fieldId инструментов, совпадающий с responseField.templateFieldId.
     */
    fun remapFieldIdsByTemplate(fields: List<Field>?) {
        // A null field list leaves every tool unchanged.
        fields ?: return

        for (tool in getAllTools()) {
            // The first field whose templateFieldId matches wins, and tools with no match keep
            // their id. For example, a tool with fieldId "t1" and a field with templateFieldId
            // "t1" and fieldId "f9" ends with fieldId "f9".
            fields.firstOrNull { it.templateFieldId == tool.fieldId }
                ?.let { responseField ->
                    tool.fieldId = responseField.fieldId
                }
        }
    }

    /**
     * Возвращает список инструментов по [ToolType].
     */
    fun getToolList(type: ToolType): List<Tool<*>>? {
        // Returns the registry's own lists rather than copies, so a caller that casts them back to
        // mutable lists changes the registry. Any type outside these five gives null.
        return when (type) {
            ToolType.SIGNATURE -> signatureTools
            ToolType.TEXT -> textTools
            ToolType.CHECKMARK -> checkmarkTools
            ToolType.RADIOGROUP -> radioGroupTools
            ToolType.ATTACHMENT -> attachmentTools
            else -> null
        }
    }

    /**
     * Maps each tool through getMetadata in list order and appends the results to the matching
     * list of a new body stamped with the given timestamp.
     */
    fun buildDocumentBody(timestamp: Long): DocumentPutBodyTools {
        val body = DocumentPutBodyTools()
        body.timestamp = timestamp
        body.texts.addAll(textTools.map { it.getMetadata() })
        body.signatures.addAll(signatureTools.map { it.getMetadata() })
        body.checks.addAll(checkmarkTools.map { it.getMetadata() })
        body.radiobuttons.addAll(radioGroupTools.map { it.getMetadata() })
        body.attachments.addAll(attachmentTools.map { it.getMetadata() })
        return body
    }

    /**
     * Empties all five lists but leaves the dirty flag as it is.
     */
    fun clearAll() {
        textTools.clear()
        signatureTools.clear()
        checkmarkTools.clear()
        radioGroupTools.clear()
        attachmentTools.clear()
    }

    /**
     * Находит инструменты с локальным fieldId и backfill по responseField.id.
     */
    fun remapFieldIdsById(fields: List<Field>?) {
        fields ?: return

        for (tool in getAllTools()) {
            // Matches on the field's id rather than its templateFieldId, then copies that field's
            // fieldId. The first-match and no-match rules are the same as in
            // remapFieldIdsByTemplate.
            fields.firstOrNull { it.id == tool.fieldId }
                ?.let { responseField ->
                    tool.fieldId = responseField.fieldId
                }
        }
    }

}
