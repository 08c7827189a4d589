package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

/** A document group with its invite (null when none was set up). */
data class GroupWithInvites(
    val group: SingleGroup,
    val intives: DocumentGroupInvites.Invite?
)
