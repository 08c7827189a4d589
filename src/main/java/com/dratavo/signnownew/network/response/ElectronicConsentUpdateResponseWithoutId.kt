/*
 * Holds the same nullable consent_id and consent_status keys as ElectronicConsentUpdateResponse.
 */
package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

data class ElectronicConsentUpdateResponseWithoutId(
    @SerializedName("consent_id") val consentId: String?,
    @SerializedName("consent_status") val consentStatus: String?
)
