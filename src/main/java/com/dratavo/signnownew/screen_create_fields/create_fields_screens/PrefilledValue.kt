/*
 * Holds one picker entry and carries it between screens as a Parcelable. CREATOR rebuilds either
 * this class or a CustomPrefilledValue from a leading flag.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of a prefilled-value picker: an option value and whether it is the chosen one.
 */
open class PrefilledValue(
    open val value: String,
    isActive: Boolean = false
) : Parcelable {

    /** Whether this entry is the chosen one. */
    var isValid: Boolean = isActive

    open val name: String
        get() = value

    open val id: String
        get() = value

    open val isCustom: Boolean
        get() = false

    override fun describeContents(): Int = 0

    /**
     * The order is the custom flag, value, id, then the valid flag; createFromParcel reads the
     * fields in the same order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isCustom) 1 else 0)
        parcel.writeString(value)
        parcel.writeString(id)
        parcel.writeInt(if (isValid) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PrefilledValue> {
        override fun createFromParcel(parcel: Parcel): PrefilledValue {
            val custom = parcel.readInt() == 1
            // A null string comes back as empty.
            val value = parcel.readString() ?: ""
            val id = parcel.readString() ?: ""
            val active = parcel.readInt() == 1
            // A standard entry drops the id it read, since its id always follows its value.
            return if (custom) CustomPrefilledValue(value, id, active) else PrefilledValue(value, active)
        }

        override fun newArray(size: Int): Array<PrefilledValue?> = arrayOfNulls(size)
    }
}
