package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** A subscription or in-app purchase of the user (User.subscriptions). */
data class Subscription(
    @SerializedName("product_id") val productId: String?,
    @SerializedName("purchase_token") val purchaseToken: String?,
    @SerializedName("plan") val plan: String?,
    @SerializedName("term") val term: Int?,
    @SerializedName("trial") val trial: Boolean,
    @SerializedName("expired") val expired: String?,
    @SerializedName("created") val created: Long
)
