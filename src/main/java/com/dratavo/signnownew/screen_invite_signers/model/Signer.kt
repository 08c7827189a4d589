package com.dratavo.signnownew.screen_invite_signers.model

import com.google.gson.annotations.SerializedName

/**
 * One "to" entry of a role invite: the signer's email for a role, with the role's invite options.
 * Optional fields left null are not sent.
 */
data class Signer(
    var email: String?,
    var role_name: String?,
    var role_id: String?,
    var order: Int,
    @SerializedName("expiration_days")
    var expirationDays: Int = 30,
    var reminder: Int = 0,
    var reassign: String? = null,
    @SerializedName("decline_by_signature")
    var declineBySignature: String? = null,
    @SerializedName("authentication_type")
    var authenticationType: String? = null,
    @SerializedName("method")
    var authenticationMethod: String? = null,
    var password: String? = null,
    var phone: String? = null,
    var subject: String? = null,
    var message: String? = null
) {
    /** The document of a single field invite (POST field_invite); not set in a role invite's "to". */
    @SerializedName("document_id")
    var documentId: String? = null

    /** Upper bound of [reminder] on the screen; not sent. */
    @Transient
    var reminderMaxValue: Int = expirationDays - 1
}
