package com.dratavo.signnownew.settingfield.holder

import android.os.Parcel
import android.os.Parcelable
import com.dratavo.signnownew.screen_create_fields.dto.FieldBaseDTO
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType

/**
 * Settings of a signature, initials or checkbox field. flowMode is the page number while the
 * screen is open; a null required means the screen's default for the type.
 */
class SICHBFieldDTO(
    val type: FieldType?,
    val x: Float,
    val y: Float,
    val flowMode: Int?,
    val documentId: String?,
    override val fieldId: String?,
    val required: Boolean? = null,
    override val role: CreateFieldDTO? = null,
    val label: String? = null,
    val uniqueName: String? = null,
    var isPrefilled: Boolean = false
) : FieldBaseDTO() {

    val pageNumber: Int?
        get() = flowMode

    /** Only checkboxes use it: whether the box starts checked. */
    val prefilled: Boolean
        get() = isPrefilled

    /** These fields have no formula. */
    val formula: String?
        get() = null

    /** These fields have no precision. */
    val precision: Int?
        get() = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type?.name)
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeValue(flowMode)
        parcel.writeString(documentId)
        parcel.writeString(fieldId)
        parcel.writeValue(required)
        parcel.writeParcelable(role, flags)
        parcel.writeString(label)
        parcel.writeString(uniqueName)
        parcel.writeInt(if (isPrefilled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SICHBFieldDTO> {
        override fun createFromParcel(parcel: Parcel) = SICHBFieldDTO(
            (parcel.readValue(String::class.java.classLoader) as String?)?.let { FieldType.valueOf(it) },
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
            parcel.readParcelable(CreateFieldDTO::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<SICHBFieldDTO?> = arrayOfNulls(size)
    }
}
