/*
 * Parcels a radio group's settings for the field settings screens. The eleven values are written
 * in writeToParcel and read in createFromParcel in the same order, which a Parcel needs because it
 * carries no field names. Options travel as a typed list of OptionsRadiogroupItem, rebuilt with
 * that class's CREATOR.
 */
package com.dratavo.signnownew.settingfield.holder

import android.os.Parcel
import android.os.Parcelable
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.radiobutton.OptionsRadiogroupItem
import com.dratavo.signnownew.screen_create_fields.dto.FieldBaseDTO

/**
 * Settings of a radio group: label, options and the prefilled option. flowMode is the page number
 * while the screen is open.
 */
class RadioFieldDTO(
    val x: Float,
    val y: Float,
    val flowMode: Int?,
    val documentId: String?,
    override val fieldId: String? = null,
    val required: Boolean = true,
    override val role: CreateFieldDTO? = null,
    val label: String? = null,
    val options: MutableList<OptionsRadiogroupItem>? = null,
    val uniqueName: String? = null,
    val prefilledValue: String? = null
) : FieldBaseDTO() {

    val pageNumber: Int?
        get() = flowMode

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeValue(flowMode)
        parcel.writeString(documentId)
        parcel.writeString(fieldId)
        parcel.writeInt(if (required) 1 else 0)
        parcel.writeParcelable(role, flags)
        parcel.writeString(label)
        // writeTypedList pairs with createTypedArrayList in createFromParcel, and a null options
        // list comes back as null rather than empty.
        parcel.writeTypedList(options)
        parcel.writeString(uniqueName)
        // prefilledValue comes last on both sides. Any value added to this class must take the
        // same slot in writeToParcel and createFromParcel.
        parcel.writeString(prefilledValue)
    }

    companion object CREATOR : Parcelable.Creator<RadioFieldDTO> {
        override fun createFromParcel(parcel: Parcel) = RadioFieldDTO(
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readParcelable(CreateFieldDTO::class.java.classLoader),
            parcel.readString(),
            parcel.createTypedArrayList(OptionsRadiogroupItem.CREATOR),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<RadioFieldDTO?> = arrayOfNulls(size)
    }
}
