/*
 * Holds one role's invitee for an invite request, serialized by Gson under snake_case keys;
 * omitted expiration and signing order default to 60 days and order 1.
 */
package com.dratavo.signnownew.network.request

import com.google.gson.annotations.SerializedName

data class Invite(
    @SerializedName("role_id") public val roleId: String,
    @SerializedName("email") public val email: String,
    @SerializedName("expiration_days") public val expirationDays: Int = DEFAULT_EXPIRATION_DAYS,
    @SerializedName("signing_order") internal var signingOrder: Int = DEFAULT_SIGNING_ORDER
)
