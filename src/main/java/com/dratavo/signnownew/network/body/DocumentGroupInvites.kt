/*
 * Gson model of a document group's invite: a wrapper around a nullable Invite, whose steps each
 * carry an order, a status, recipient e-mails and two lists of Action.
 */
package com.dratavo.signnownew.network.body

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The invite of a document group: {invite:{id, status, steps[...]}}. */
data class DocumentGroupInvites(@SerializedName("invite") val invite: Invite?) {

    @Parcelize
    data class Invite(
        @SerializedName("id") val id: String,
        @SerializedName("status") val status: String?,
        @SerializedName("steps") val steps: List<Step>?
    ) : Parcelable

    /**
     * Step is Parcelable, like Invite and the Action and InviteEmail it lists, because
     * GroupWithInvites puts an Invite into its own parcel.
     */
    @Parcelize
    data class Step(
        @SerializedName("id") val id: String?,
        @SerializedName("order") val order: Int,
        @SerializedName("status") val status: String?,
        @SerializedName("invite_emails") val inviteEmails: List<InviteEmail>?,
        @SerializedName("invite_actions") val inviteActions: List<Action>?,
        @SerializedName("actions") val actions: List<Action>?
    ) : Parcelable
}
