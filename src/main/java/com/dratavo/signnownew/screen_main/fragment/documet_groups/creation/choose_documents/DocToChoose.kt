package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents

import android.os.Parcel
import android.os.Parcelable

/**
 * A document row of the choosers (document groups, merge); passed between screens as a parcelable.
 */
data class DocToChoose(
    override val name: String,
    val id: String,
    val timestamp: Long,
    val signersCount: Int,
    val fieldsCount: Int,
    val isEnabled: Boolean,
    val isLocked: Boolean,
    val isTeam: Boolean,
    val isSelected: Boolean
) : DocFolderBase(name, id), Parcelable {

    /** False when the counts are unknown (-1), as for the documents listed for merging. */
    val hasCounters: Boolean
        get() = signersCount != -1 && fieldsCount != -1

    /** Documents without counters are those to merge, whose order the user may change. */
    val isDraggable: Boolean
        get() = !hasCounters

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeLong(timestamp)
        parcel.writeInt(signersCount)
        parcel.writeInt(fieldsCount)
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeInt(if (isLocked) 1 else 0)
        parcel.writeInt(if (isTeam) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DocToChoose> {
        override fun createFromParcel(parcel: Parcel) = DocToChoose(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<DocToChoose?> = arrayOfNulls(size)
    }
}
