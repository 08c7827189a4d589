package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** The payment request a routing step asks of a role. */
data class RoutingPaymentRequest(
    @SerializedName("field_name") val fieldName: String?,
    @SerializedName("amount") val amount: Float?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("type") val type: String?
)
