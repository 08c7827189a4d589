/*
 * A trial flag and an optional subscription, read from User.premium_access.
 */
package com.dratavo.signnownew.network.response.user

import com.google.gson.annotations.SerializedName

data class PremiumAccess(
    @SerializedName("trial") val trial: Boolean,
    @SerializedName("subscription") val subscription: PremiumSubscription?
) {
    /**
     * expired_at stays a raw string and is not parsed here.
     */
    data class PremiumSubscription(@SerializedName("expired_at") val expiredAt: String?)
}
