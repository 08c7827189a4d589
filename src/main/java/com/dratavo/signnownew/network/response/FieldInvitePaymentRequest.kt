package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

const val PAYMENT_TYPE_CALCULATED = "calculated"

const val PAYMENT_STATUS_NONE = "none"

const val PAYMENT_STATUS_PENDING = "pending"

/**
 * The paid status is sent as "fulfilled", not "paid".
 */
const val PAYMENT_STATUS_PAID = "fulfilled"

/** The payment a field invite asks of its signer (payment_request). */
data class FieldInvitePaymentRequest(
    @SerializedName("id") val id: String?,
    @SerializedName("amount") val amount: Float?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("status") val status: String?,
    /** The requester's Stripe key, with which the signer's card is tokenized (PaymentActivity). */
    @SerializedName("publishable_key") val publishableKey: String? = null
)
