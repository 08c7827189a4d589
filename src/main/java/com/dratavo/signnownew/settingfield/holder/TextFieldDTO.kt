/*
 * Parcels a text field's settings for the field settings screens: position, page, document, role,
 * label, validator and prefilled text. The values are written and read in one fixed order, since a
 * Parcel is read back by position. The label also serves as placeholder and hint, and
 * prefilledText serves as value.
 */
package com.dratavo.signnownew.settingfield.holder

import android.os.Parcel
import android.os.Parcelable
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list.ValidatorItem
import com.dratavo.signnownew.screen_create_fields.dto.FieldBaseDTO

/**
 * Settings of a text field: label, validator and prefilled text. flowMode is the page number while
 * the screen is open.
 */
class TextFieldDTO(
    val x: Float,
    val y: Float,
    val flowMode: Int?,
    val documentId: String?,
    override val fieldId: String? = null,
    val required: Boolean = true,
    override val role: CreateFieldDTO? = null,
    val label: String? = null,
    val validator: ValidatorItem? = null,
    val prefilledText: String? = null,
    val uniqueName: String? = null
) : FieldBaseDTO() {

    val pageNumber: Int?
        get() = flowMode

    /** The label shows in the empty field. */
    val placeholder: String?
        get() = label

    val hint: String?
        get() = label

    /** The prefilled text is the field's starting value. */
    val value: String?
        get() = prefilledText

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        // writeValue keeps a null flowMode apart from any page number. readValue returns null for
        // it, which the cast to Int? allows.
        parcel.writeValue(flowMode)
        parcel.writeString(documentId)
        parcel.writeString(fieldId)
        // required travels as 1 or 0 and is read back as true only for 1.
        parcel.writeInt(if (required) 1 else 0)
        parcel.writeParcelable(role, flags)
        parcel.writeString(label)
        // The validator is a nested Parcelable read back with ValidatorItem's class loader. A null
        // validator is written and read back as null.
        parcel.writeParcelable(validator, flags)
        parcel.writeString(prefilledText)
        parcel.writeString(uniqueName)
    }

    companion object CREATOR : Parcelable.Creator<TextFieldDTO> {
        override fun createFromParcel(parcel: Parcel) = TextFieldDTO(
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readParcelable(CreateFieldDTO::class.java.classLoader),
            parcel.readString(),
            parcel.readParcelable(ValidatorItem::class.java.classLoader),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<TextFieldDTO?> = arrayOfNulls(size)
    }
}
