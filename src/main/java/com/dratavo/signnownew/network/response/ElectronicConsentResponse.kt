/*
 * Gson answer describing an electronic consent record: its ids, the document and field invite it
 * ties to, status, consent text and timestamps, every field nullable.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

data class ElectronicConsentResponse(
    @SerializedName("consent_id") val consentId: String?,
    @SerializedName("document_id") val documentId: String?,
    @SerializedName("field_invite_id") val fieldInviteId: String?,
    @SerializedName("consent_status") val consentStatus: String?,
    @SerializedName("client_timestamp") val clientTimestamp: Long?,
    @SerializedName("created") val created: Long?,
    @SerializedName("updated") val updated: Long?,
    @SerializedName("consent_text") val consentText: String?
)
