/*
 * Keeps the data of one open document for the editor: the local record, the parsed server document
 * and the signing settings. Its fields are built only once, on the first getFieldStorage call, by
 * sorting document.fields into the LocalFields lists by type. Later calls return that same
 * LocalFields, so changes made to its lists stay for the session.
 */
package com.dratavo.signnownew.screen_editor

import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.screen_editor.fields.attachment_field.MapperNetworkFieldToAttachmentField
import com.dratavo.signnownew.screen_editor.fields.checkmark_field.MapperNetworkFieldToCheckboxField
import com.dratavo.signnownew.screen_editor.fields.drop_down_field.MapperNetworkFieldToDropDownField
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.fields.radio_field.MapperNetworkFieldToRadioField
import com.dratavo.signnownew.screen_editor.fields.signature_field.MapperNetworkFieldToSignatureField
import com.dratavo.signnownew.screen_editor.fields.text_date_field.MapperNetworkFieldToTextField

/**
 * One open document in the editor (scoped per document): the local document, its server copy,
 * the signing settings, and the fields of the document sorted by kind.
 */
class DocumentEditorSession(
    val signer: DocumentLocal,
    val document: Document,
    val signingSettings: SigningSettings
) {
    /**
     * Uses Kotlin's default lazy, so the mapping runs once even if several threads ask for it at
     * the same time.
     */
    private val fieldStorage: LocalFields by lazy { mapFields() }

    /**
     * Java callers see this method under that name.
     */
    @JvmName("fieldStorageOfSession")
    fun getFieldStorage(): LocalFields = fieldStorage

    private fun mapFields(): LocalFields {
        val fields = LocalFields()
        val textMapper = MapperNetworkFieldToTextField(document)
        val dropDownMapper = MapperNetworkFieldToDropDownField(document)
        document.fields?.forEach {
            // Signatures and initials share one list, as do text and calculated fields; any other
            // type is left out. For example, two TEXT fields and one INITIALS field give texts of
            // size 2 and signatures of size 1.
            when (FieldType.findFieldType(it.type)) {
                FieldType.ENUMERATION -> fields.dropDown.add(dropDownMapper.transform(it))
                FieldType.SIGNATURE, FieldType.INITIALS -> fields.signatures.add(MapperNetworkFieldToSignatureField().transform(it))
                FieldType.TEXT, FieldType.CALCULATED_FIELD -> fields.texts.add(textMapper.transform(it))
                FieldType.CHECKBOX -> fields.checkmarks.add(MapperNetworkFieldToCheckboxField().transform(it))
                FieldType.RADIOGROUP -> fields.radioGroups.add(MapperNetworkFieldToRadioField().transform(it))
                FieldType.ATTACHMENT -> fields.attachmentFields.add(MapperNetworkFieldToAttachmentField().transform(it))
                else -> Unit
            }
        }
        return fields
    }
}
