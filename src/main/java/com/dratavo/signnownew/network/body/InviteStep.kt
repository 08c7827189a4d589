/*
 * One InvitePutBody step: an optional order plus the step's recipient e-mails and actions.
 */
package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

data class InviteStep(
    @SerializedName("order") val order: Int?,
    @SerializedName("invite_emails") val inviteEmails: List<InviteEmail>,
    @SerializedName("invite_actions") val inviteActions: List<InviteAction>
)
