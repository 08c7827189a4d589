/*
 * Builds an AttachmentTool for the editor from a placed AttachmentField. Position, size and role
 * come from the field, while the file details come from the Uri and user passed to the
 * constructor. One mapper instance ties a single file to every field it transforms, so each call
 * gives the same path and filename but a new random id.
 */
package com.dratavo.signnownew.screen_editor.fields.attachment_field

import android.net.Uri
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.tools.AttachmentTool
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.ImportDocumentUtils
import com.dratavo.signnownew.utils.Mapper
import java.util.UUID

class MapperAttachmentFieldToAttachmentTool(
    val user: UserLocal,
    val uri: Uri,
    val realPath: String = "NNE",
    val inPersonSigning: Boolean,
    val template: Boolean,
    val importDocumentUtils: ImportDocumentUtils
) : Mapper<AttachmentField, AttachmentTool> {

    /**
     * Throws NullPointerException when the field's pageNumber, width or height is null, because of
     * the !! on each.
     */
    override fun transform(field: AttachmentField): AttachmentTool {
        // The label and the name both take this one filename from the Uri, not from the field's
        // own label.
        val filename = importDocumentUtils.getFilenameFromUri(uri)
        return AttachmentTool(
            id = UUID.randomUUID().toString(),
            pageNumber = field.pageNumber!!,
            x = field.x,
            y = field.y,
            width = field.width!!,
            height = field.height!!,
            createdLocally = DateUtils.currentTimeSeconds(),
            createdRemote = DateUtils.currentTimeSeconds(),
            userId = user.userId,
            userEmail = user.primaryEmail,
            fieldId = field.getFieldId(inPersonSigning, template),
            attachmentLabel = filename,
            attachmentName = filename,
            labelWidth = 11f,
            attachmentPath = uri.toString(),
            roleId = field.roleId,
            realPath = realPath
        )
    }
}
