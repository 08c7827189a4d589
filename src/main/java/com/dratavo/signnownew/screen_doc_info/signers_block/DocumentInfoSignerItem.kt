/*
 * One signer row: its invite status and email, either of which may be null.
 */
package com.dratavo.signnownew.screen_doc_info.signers_block

import com.dratavo.signnownew.network.response.FieldInviteStatus

data class DocumentInfoSignerItem(
    val status: FieldInviteStatus?,
    val email: String?
)
