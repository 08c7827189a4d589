/*
 * Parcels a survey question by hand: id, name and default as plain values, then options as one
 * Serializable ArrayList; CREATOR reads them back in that order.
 */
package com.dratavo.signnownew.network.response

import android.os.Parcel
import android.os.Parcelable
import com.dratavo.signnownew.screen_account.delete_feedback.FeedbackItem
import java.io.Serializable

/** One survey question as the feedback form shows it. */
class FeedbackDataLocal(
    val id: String,
    val name: String?,
    val default: Int,
    val options: List<FeedbackItem>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(default)
        var items: ArrayList<Serializable>? = null
        if (options != null) {
            items = ArrayList()
            // Options must be Serializable, as AnswerOption is, or this cast throws.
            for (item in options) items.add(item as Serializable)
        }
        parcel.writeSerializable(items)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeedbackDataLocal> {
        /**
         * A null options list was written as a null Serializable, so it reads back as null.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FeedbackDataLocal =
            FeedbackDataLocal(parcel.readString()!!, parcel.readString(), parcel.readInt(), parcel.readSerializable() as ArrayList<FeedbackItem>?)

        override fun newArray(size: Int): Array<FeedbackDataLocal?> = arrayOfNulls(size)
    }
}
