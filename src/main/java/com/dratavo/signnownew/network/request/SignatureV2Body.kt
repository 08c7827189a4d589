/*
 * Gson body with signature data and a default flag that starts false.
 */
package com.dratavo.signnownew.network.request

import com.google.gson.annotations.SerializedName

data class SignatureV2Body(
    @SerializedName("data") val data: String,
    @SerializedName("default") val default: Boolean = false
)
