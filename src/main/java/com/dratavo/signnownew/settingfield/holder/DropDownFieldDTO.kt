/*
 * Moves a dropdown field's settings between screens as a Parcelable. writeToParcel and
 * createFromParcel must list the twelve values in one order, because a Parcel is read back purely
 * by position. The nullable flowMode goes through writeValue and readValue, booleans travel as
 * ints, options as a string list, and the role as a nested Parcelable.
 */
package com.dratavo.signnownew.settingfield.holder

import android.os.Parcel
import android.os.Parcelable
import com.dratavo.signnownew.screen_create_fields.dto.FieldBaseDTO

/**
 * Settings of a dropdown field: label, options, whether the signer may type an own option, and
 * the prefilled option. flowMode is the page number while the screen is open.
 */
class DropDownFieldDTO(
    val x: Float,
    val y: Float,
    val flowMode: Int?,
    val documentId: String?,
    override val fieldId: String? = null,
    val required: Boolean = true,
    override val role: CreateFieldDTO? = null,
    val label: String? = null,
    val options: List<String>? = null,
    val customDefinedOption: Boolean = false,
    val prefilledText: String? = null,
    val uniqueName: String? = null
) : FieldBaseDTO() {

    val pageNumber: Int?
        get() = flowMode

    /** The prefilled option is both the starting value and the default. */
    val value: String?
        get() = prefilledText

    /**
     * defaultValue and value both return prefilledText, so they always agree.
     */
    val defaultValue: String?
        get() = prefilledText

    val hint: String?
        get() = label

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeValue(flowMode)
        parcel.writeString(documentId)
        parcel.writeString(fieldId)
        // Booleans travel as 1 or 0, and createFromParcel treats only 1 as true, so required =
        // false writes 0 and reads back false.
        parcel.writeInt(if (required) 1 else 0)
        parcel.writeParcelable(role, flags)
        parcel.writeString(label)
        // A null options list is written so that createStringArrayList reads it back as null
        // rather than as an empty list.
        parcel.writeStringList(options)
        parcel.writeInt(if (customDefinedOption) 1 else 0)
        parcel.writeString(prefilledText)
        parcel.writeString(uniqueName)
    }

    companion object CREATOR : Parcelable.Creator<DropDownFieldDTO> {
        override fun createFromParcel(parcel: Parcel) = DropDownFieldDTO(
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readParcelable(CreateFieldDTO::class.java.classLoader),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readInt() == 1,
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<DropDownFieldDTO?> = arrayOfNulls(size)
    }
}
