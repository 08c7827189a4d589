/*
 * Gson request body whose consent status defaults to false and whose client timestamp stays null
 * unless the caller sets one.
 */
package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

class ElectronicConsentRequestBody(
    @SerializedName("client_timestamp")
    val clientTimestamp: Long? = null,
    @SerializedName("consent_status")
    val consentStatus: Boolean = false
)
