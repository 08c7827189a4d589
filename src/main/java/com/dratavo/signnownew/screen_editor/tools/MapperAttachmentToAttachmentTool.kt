/*
 * Converts an Attachment from a network response into an AttachmentTool for the editor, and can be
 * used as an RxJava mapping function.
 */
package com.dratavo.signnownew.screen_editor.tools

import com.dratavo.signnownew.network.response.Attachment
import io.reactivex.functions.Function

class MapperAttachmentToAttachmentTool : Function<Attachment, AttachmentTool>{
    override fun apply(attachment: Attachment): AttachmentTool {
        // Every argument except roleId is positional, so their order must follow the
        // AttachmentTool constructor. Width and height become Int, and lineHeight becomes Float.
        return AttachmentTool(
                attachment.id,
                attachment.pageNumber,
                attachment.x,
                attachment.y,
                attachment.width.toInt(),
                attachment.height.toInt(),
                attachment.created,
                attachment.clientTimestamp,
                attachment.userId,
                attachment.email,
                attachment.fieldId.toString(),
                attachment.originalAttachmentName,
                attachment.filename,
                attachment.lineHeight.toFloat(),
                roleId = attachment.roleId
        )
    }
}
