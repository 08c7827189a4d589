/*
 * Gson body with a purchase token and an optional product id, null by default.
 */
package com.dratavo.signnownew.network.request

import com.google.gson.annotations.SerializedName

data class ProcessPaymentBody(
    @SerializedName("purchase_token") val purchaseToken: String?,
    @SerializedName("product_id") val productId: String? = null
)
