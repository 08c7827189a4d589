/*
 * Groups document status labels and a folder label as string constants; casing differs (lowercase
 * "created", capitalized others), so exact string comparisons must use these values as written.
 */
package com.dratavo.signnownew.network.response

object DocumentStatus {
    const val DOCUMENT_CREATED: String = "created"
    const val DOCUMENT_SIGNED: String = "Signed"
    const val DOCUMENT_PENDING: String = "Pending"
    const val DOCUMENT_PENDING_UPDATE: String = "Pending update"
    const val DOCUMENT_WAITING_FOR_OTHERS: String = "Waiting for others"
    const val DOCUMENT_WAITING_FOR_ME: String = "Waiting for me"
    const val DOCUMENT_DEFAULT: String = ""

    const val FOLDER: String = "Folder"
}
