/*
 * Recipient entry of an invite step with optional subject, message and delays in seconds before
 * sending and resending; Parcelable because DocumentGroupInvites.Step lists it.
 */
package com.dratavo.signnownew.network.body

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class InviteEmail(
    @SerializedName("email") val email: String,
    @SerializedName("subject") val subject: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("seconds_before_email") val secondsBeforeEmail: Int?,
    @SerializedName("seconds_before_resend") val secondsBeforeResend: Int?
) : Parcelable
