package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** A role-based invite of a document (field_invites[]); reassign is set by FieldInviteDeserializer. */
data class FieldInvite(
    @SerializedName("id") val id: String,
    @SerializedName("document_id") val documentId: String?,
    @SerializedName("email") val email: String,
    @SerializedName("role") val role: String?,
    @SerializedName("role_id") val roleId: String?,
    @SerializedName("order") val order: Int?,
    @SerializedName("status") val status: String,
    @SerializedName("created") val created: Long?,
    @SerializedName("updated") val updated: Long?,
    @SerializedName("expiration_time") val expirationTime: Long,
    @SerializedName("reminder") val reminder: Int,
    @SerializedName("electronic_consent_id") val electronicConsentId: String?,
    @SerializedName("electronic_consent_required") val isElectronicConsentRequired: Boolean,
    @SerializedName("decline_reason") val declineReason: String?,
    @SerializedName("reassigned_from") val reassignedFrom: String?,
    @SerializedName("payment_request") val fieldInvitePaymentRequest: FieldInvitePaymentRequest?
) {
    @Transient
    var reassign: Boolean = false

    /** The invite's expiration_time (unix seconds) has passed; 0 means none was set. */
    val isExpired: Boolean
        get() = expirationTime != 0L && expirationTime * 1000L < System.currentTimeMillis()

    /** The invite's state as the user with this e-mail sees it: a pending invite of the user is waiting for them. */
    fun getFieldInviteStatus(userEmail: String): FieldInviteStatus? =
        if (status == FieldInviteStatus.PENDING.statusTitle && email.equals(userEmail, true)) FieldInviteStatus.WAITING_FOR_ME
        else FieldInviteStatus.of(status)

    companion object {
        /** The user's own invite: the pending one when the document waits for the user, else the first with the e-mail. */
        fun findOwnFieldInvite(email: String, fieldInvites: List<FieldInvite>?, waitingForMe: Boolean): FieldInvite? {
            val own = fieldInvites?.filter { it.email.equals(email, true) } ?: return null
            return if (waitingForMe) own.firstOrNull { it.status == FieldInviteStatus.PENDING.statusTitle } ?: own.firstOrNull()
            else own.firstOrNull()
        }
    }
}
