/*
 * Gson body with an optional reason given when declining an invite.
 */
package com.dratavo.signnownew.network.body.invites

import com.google.gson.annotations.SerializedName

data class DeclineInviteBody(@SerializedName("reason") val reason: String?)
