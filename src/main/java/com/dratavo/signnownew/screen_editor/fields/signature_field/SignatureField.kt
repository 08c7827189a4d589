/*
 * SignatureField is one model for both signature and initials fields. createField passes the type
 * it is given, or SIGNATURE when that type is null, to placedOnDevice along with the coordinates,
 * role data and scale factors. Besides that, it sets only the page number, required flag, id and
 * precision on the new field.
 */
package com.dratavo.signnownew.screen_editor.fields.signature_field

import com.dratavo.signnownew.network.response.json_attributes.ConditionalFieldDependency
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.fields.placedOnDevice

/**
 * A signature or initials field (type SIGNATURE or INITIALS).
 */
data class SignatureField(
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
    override var type: FieldType? = FieldType.SIGNATURE,
    override var elementId: String? = null,
    override var conditional: Boolean? = null,
    override var dependency: ConditionalFieldDependency? = null,
    override var name: String? = null,
    override var precision: Int? = null
) : Field() {

    companion object {
        /**
         * The type argument is the only thing that separates an initials field from a signature
         * field here. The formula argument is accepted but is not used by this code.
         */
        fun createField(
            x: Float,
            y: Float,
            type: FieldType?,
            pageNumber: Int?,
            required: Boolean,
            id: String?,
            userEmail: String?,
            roleId: String?,
            roleName: String?,
            roleColorIndex: Int?,
            formula: String?,
            realScaleX: Float,
            realScaleY: Float,
            precision: Int?
        ) = SignatureField(pageNumber = pageNumber, required = required, id = id, precision = precision)
            .placedOnDevice(type ?: FieldType.SIGNATURE, x, y, userEmail, roleId, roleName, roleColorIndex, realScaleX, realScaleY)
    }
}
