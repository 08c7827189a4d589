/*
 * Rx mapper that copies an emitted Attachment's id onto one fixed AttachmentTool, changing that
 * tool in place, and then emits the same tool instance.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.network.response.Attachment
import com.dratavo.signnownew.screen_editor.tools.AttachmentTool
import io.reactivex.functions.Function

class AttachmentIdSetter(
        private val tool: AttachmentTool
) : Function<Attachment, AttachmentTool> {

    override fun apply(attachment: Attachment): AttachmentTool {

        return tool.apply {
            id = attachment.id
        }
    }
}
