/*
 * Keeps a document's fields in six lists by kind and offers lookups across all of them, role
 * filling and conversion into a request body. getFields joins the lists in a fixed order that
 * every lookup relies on, so when names or ids are duplicated the first match in that order wins.
 * The field objects themselves are shared rather than copied, so changes made through a lookup
 * affect the stored fields.
 */
package com.dratavo.signnownew.screen_editor

import com.dratavo.signnownew.network.request.DocumentPutBodyFields
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.attachment_field.AttachmentField
import com.dratavo.signnownew.screen_editor.fields.checkmark_field.CheckmarkField
import com.dratavo.signnownew.screen_editor.fields.drop_down_field.DropDownField
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.fields.radio_field.RadioField
import com.dratavo.signnownew.screen_editor.fields.signature_field.SignatureField
import com.dratavo.signnownew.screen_editor.fields.text_date_field.TextField

class LocalFields {
    val dropDown: MutableList<DropDownField> = arrayListOf()
    val signatures: MutableList<SignatureField> = arrayListOf()
    val texts: ArrayList<TextField> = arrayListOf()
    val checkmarks: MutableList<CheckmarkField> = arrayListOf()
    val radioGroups: MutableList<RadioField> = arrayListOf()
    val attachmentFields: MutableList<AttachmentField> = arrayListOf()

    /**
     * True only when all six lists are empty.
     */
    fun isEmpty(): Boolean =
        dropDown.isEmpty() == true &&
                signatures.isEmpty() == true &&
                texts.isEmpty() == true &&
                checkmarks.isEmpty() == true &&
                radioGroups.isEmpty() == true &&
                attachmentFields.isEmpty()

    /**
     * Matches either id or fieldId, so one string can find a field under either identifier.
     */
    private fun findField(fieldId: String): Field? {
        return getFields().firstOrNull { it.id == fieldId || it.fieldId == fieldId }
    }

    fun getFieldByName(fieldName: String): Field? {
        return getFields().firstOrNull { it.name == fieldName }
    }

    fun getFieldById(fieldId: String): Field? {
        return findField(fieldId)
    }

    /**
     * The order is drop-downs, signatures, texts, checkmarks, radio groups, then attachments, and
     * each call builds a fresh list.
     */
    fun getFields(): List<Field> {
        val data = mutableListOf<Field>()
        data.addAll(dropDown)
        data.addAll(signatures)
        data.addAll(texts)
        data.addAll(checkmarks)
        data.addAll(radioGroups)
        data.addAll(attachmentFields)
        return data
    }

    fun getListForField(field: Field) = getListForField(field.type)

    /**
     * Signatures and initials share one list, as do text and calculated fields; a null or unlisted
     * type gives null.
     */
    fun getListForField(fieldtype: FieldType?): List<Field>? {
        return when (fieldtype) {
            FieldType.SIGNATURE -> signatures
            FieldType.INITIALS -> signatures
            FieldType.TEXT -> texts
            FieldType.CHECKBOX -> checkmarks
            FieldType.RADIOGROUP -> radioGroups
            FieldType.ENUMERATION -> dropDown
            FieldType.CALCULATED_FIELD -> texts
            FieldType.ATTACHMENT -> attachmentFields
            else -> null
        }
    }

    fun clear() {
        texts.clear()
        signatures.clear()
        checkmarks.clear()
        radioGroups.clear()
        attachmentFields.clear()
        dropDown.clear()
    }

    /** Fields without a role name take the name another field of the same role id carries. */
    fun updateFieldsInfoRole() {
        // Fields with a null roleId or role are left out; when several fields share a roleId,
        // associate keeps the last one in getFields order.
        val roleNames = getFields().filter { it.roleId != null && it.role != null }.associate { it.roleId to it.role }
        // A field whose roleId is null, or has no named peer, keeps a null role.
        getFields().forEach { if (it.role == null) it.role = roleNames[it.roleId] }
    }

    fun clearElementId() {
        getFields().forEach { it.elementId = null }
    }

    /**
     * Matches the fulfiller by exact string equality.
     */
    fun getFieldsForFullfiller(fullfiller: String): List<Field> {
        return getFields()
            .filter { it.fulfiller == fullfiller }
    }

    companion object {
        fun toPutBody(
            localFields: LocalFields?,
            time: Long
        ): DocumentPutBodyFields {
            val document = DocumentPutBodyFields()
            document.timestamp = time
            // A null localFields gives a body with only the timestamp set; otherwise metadata is
            // appended starting with texts, an order that differs from getFields.
            localFields?.also {
                document.fields.addAll(localFields.texts.map { it.metadata })
                document.fields.addAll(localFields.signatures.map { it.metadata })
                document.fields.addAll(localFields.checkmarks.map { it.metadata })
                document.fields.addAll(localFields.radioGroups.map { it.metadata })
                document.fields.addAll(localFields.dropDown.map { it.metadata })
                document.fields.addAll(localFields.attachmentFields.map { it.metadata })
            }

            return document
        }
    }
}
