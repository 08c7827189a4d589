/*
 * Gson body naming the e-mail to forward an invite to, with an optional role_id.
 */
package com.dratavo.signnownew.network.body.invites

import com.google.gson.annotations.SerializedName

data class ForwardInviteRequestBody(
    @SerializedName("email") val email: String,
    @SerializedName("role_id") val roleId: String?
)
