package com.dratavo.signnownew.network.request

import com.google.gson.annotations.SerializedName

/**
 * An invite built without an explicit value expires after 60 days.
 */
const val DEFAULT_EXPIRATION_DAYS: Int = 60

const val DEFAULT_SIGNING_ORDER: Int = 1

/** Body of a role-based field invite (POST document/{id}/invite): the sender and one invite per role. */
data class InviteRequest(
    @SerializedName("from") val from: String,
    @SerializedName("to") val to: List<Invite>
)
