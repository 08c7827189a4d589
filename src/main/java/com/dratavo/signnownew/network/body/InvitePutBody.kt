package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

/** POST documentgroup/{id}/groupinvite: the signing steps. */
data class InvitePutBody(@SerializedName("invite_steps") val inviteSteps: List<InviteStep>)
