/*
 * Holds what is known about one attachment: its id, whether the server fulfilled it, its names and
 * a local path.
 */
package com.dratavo.signnownew.utils.attachment

data class AttachmentViewDetails(
    val attachmentId: String?,
    val isFulfilledFromServer: Boolean,
    val originalAttachmentName: String?,
    val generatedFileName: String?,
    val realPath: String?
)
