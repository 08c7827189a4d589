package com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos

import android.os.Parcel
import android.os.Parcelable
import com.dratavo.signnownew.network.body.GroupWithInvites

/**
 * Passed to and back from the select-actions screen: the step to add actions to, the actions of
 * all steps, and the group.
 */
data class ActionDTO(
    val stepNumber: Int,
    val stepActions: List<StepAction>,
    val invites: GroupWithInvites?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stepNumber)
        parcel.writeTypedList(stepActions)
        parcel.writeParcelable(invites, flags)
    }

    companion object CREATOR : Parcelable.Creator<ActionDTO> {
        override fun createFromParcel(parcel: Parcel) = ActionDTO(
            parcel.readInt(),
            parcel.createTypedArrayList(StepAction.CREATOR).orEmpty(),
            parcel.readParcelable(GroupWithInvites::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<ActionDTO?> = arrayOfNulls(size)
    }
}
