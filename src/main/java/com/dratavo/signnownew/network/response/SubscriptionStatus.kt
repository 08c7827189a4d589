package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** SUBSCRIPTION_NOT_FOUND, SUBSCRIPTION_RELATED_TO_ANOTHER_USER or SUBSCRIPTION_ACTIVE. */
data class SubscriptionStatus(@SerializedName("status") val status: String?)
