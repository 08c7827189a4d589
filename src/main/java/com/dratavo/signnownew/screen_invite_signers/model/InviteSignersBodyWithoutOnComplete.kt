package com.dratavo.signnownew.screen_invite_signers.model

import com.dratavo.signnownew.screen_invite_signers.updated.items.CCEmailItem
import com.google.gson.annotations.SerializedName

/**
 * Body of a role invite (POST document/{id}/invite); the on-complete option goes to the document
 * settings instead.
 */
data class InviteSignersBodyWithoutOnComplete(
    val to: List<Signer>,
    val from: String,
    val cc: List<String>,
    @SerializedName("cc_step")
    val ccStep: List<CCEmailItem>,
    val subject: String,
    val message: String
)
