/*
 * Immutable snapshot of a document and the current user's relation to it: ownership, signing,
 * invites, consent and payment details, and template and field flags. Helper methods check the
 * signing status string.
 */
package com.dratavo.signnownew.screen_editor.logic

import com.dratavo.signnownew.network.response.FieldInvite

data class DocumentInfo(
        val isNewDocument: Boolean,
        val documentId: String?,
        val documentName: String?,
        val mediumThumbnail: String?,
        val ownerEmail: String?,
        val folderId: String?,
        val archived: Boolean,
        val consentInfo: ConsentInfo?,
        val paymentInfo: PaymentInfo?,
        val signed: Boolean,
        val fieldInvites: List<FieldInvite>?,
        val iAmOwner: Boolean,
        val signingMode: Boolean,
        val allowForwarding: Boolean,
        val hasFieldInvites: Boolean,
        val myRoleName: String?,
        val hasConditionalFields: Boolean,
        val signatureRequestId: String?,
        val isTemplate: Boolean,
        val hasCalculatedFields: Boolean,
        val hasFields: Boolean,
        val signingStatus: String?,
        val canBeDeclined: Boolean
) {
    /**
     * Only an empty string counts as empty, so a null signingStatus returns false.
     */
    fun isSigningStatusEmpty(): Boolean {
        return signingStatus == ""
    }

    /**
     * This is an exact, case-sensitive match, so null or any other wording returns false.
     */
    fun isSigningStatusWaitingForMe(): Boolean {
        return signingStatus == "Waiting for me"
    }

}
