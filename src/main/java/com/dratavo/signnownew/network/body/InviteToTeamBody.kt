/*
 * Gson body carrying the e-mail addresses of the people to invite.
 */
package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

data class InviteToTeamBody(@SerializedName("emails") val emails: List<String>)
