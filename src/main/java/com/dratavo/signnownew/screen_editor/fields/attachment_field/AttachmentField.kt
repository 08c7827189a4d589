/*
 * AttachmentField is the data model of a field that the signer fills by uploading a file. Its text
 * on the page comes from value, then label, then name. The companion createField copies the
 * caller's value into both value and label. It then hands the new field to placedOnDevice together
 * with FieldType.ATTACHMENT, the coordinates, the role data and the scale factors.
 */
package com.dratavo.signnownew.screen_editor.fields.attachment_field

import com.dratavo.signnownew.network.response.json_attributes.ConditionalFieldDependency
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.fields.placedOnDevice

/**
 * A field the signer fills by uploading a file; value is the label shown on the field.
 */
data class AttachmentField(
    override var customDefinedOption: Boolean = false,
    override var height: Int? = null,
    override var label: String? = null,
    override var pageNumber: Int? = null,
    override var required: Boolean = false,
    override var width: Int? = null,
    override var x: Float = 0f,
    override var y: Float = 0f,
    override var fieldId: String? = null,
    override var fieldRequestId: String? = null,
    override var fulfiller: String? = null,
    override var id: String? = null,
    override var originator: String? = null,
    override var role: String? = null,
    override var roleId: String? = null,
    override var type: FieldType? = FieldType.ATTACHMENT,
    override var elementId: String? = null,
    override var conditional: Boolean? = null,
    override var dependency: ConditionalFieldDependency? = null,
    override var name: String? = null,
    var value: String? = null,
    override var precision: Int? = null
) : Field() {

    /**
     * The fallback order is value, then label, then name. For example, with value null and label
     * "Upload ID" the result is "Upload ID". The result is null only when all three are null.
     */
    override fun displayedText(): String? = value ?: label ?: name

    companion object {
        /**
         * The value argument fills both value and label. A field built here keeps showing that
         * text through label even after value is set to null. x, y, the user and role arguments
         * and both scale factors go only to placedOnDevice.
         */
        fun createField(
            x: Float,
            y: Float,
            pageNumber: Int?,
            required: Boolean,
            id: String?,
            userEmail: String?,
            roleId: String?,
            roleName: String?,
            roleColorIndex: Int?,
            value: String?,
            realScaleX: Float,
            realScaleY: Float,
            precision: Int?
        ) = AttachmentField(pageNumber = pageNumber, required = required, id = id, value = value, label = value, precision = precision)
            .placedOnDevice(FieldType.ATTACHMENT, x, y, userEmail, roleId, roleName, roleColorIndex, realScaleX, realScaleY)
    }
}
