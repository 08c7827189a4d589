package com.dratavo.signnownew.network.body

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A document group with its invite (null when none was set up). */
@Parcelize
data class GroupWithInvites(
    val group: SingleGroup,
    val intives: DocumentGroupInvites.Invite?
) : Parcelable
