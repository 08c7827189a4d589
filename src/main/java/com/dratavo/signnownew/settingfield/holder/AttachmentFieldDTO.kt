package com.dratavo.signnownew.settingfield.holder

import android.os.Parcel
import android.os.Parcelable
import com.dratavo.signnownew.screen_create_fields.dto.FieldBaseDTO

/**
 * Settings of an attachment field. flowMode is the page number while the screen is open; a null
 * required means the screen's default.
 */
class AttachmentFieldDTO(
    val x: Float,
    val y: Float,
    val flowMode: Int?,
    val documentId: String?,
    override val fieldId: String? = null,
    val required: Boolean? = null,
    override val role: CreateFieldDTO? = null,
    val label: String? = null,
    val uniqueName: String? = null
) : FieldBaseDTO() {

    val pageNumber: Int?
        get() = flowMode

    /** The label is what the signer is asked to attach. */
    val value: String?
        get() = label

    /** Attachments have no precision. */
    val precision: Int?
        get() = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeValue(flowMode)
        parcel.writeString(documentId)
        parcel.writeString(fieldId)
        parcel.writeValue(required)
        parcel.writeParcelable(role, flags)
        parcel.writeString(label)
        parcel.writeString(uniqueName)
    }

    companion object CREATOR : Parcelable.Creator<AttachmentFieldDTO> {
        override fun createFromParcel(parcel: Parcel) = AttachmentFieldDTO(
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
            parcel.readParcelable(CreateFieldDTO::class.java.classLoader),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<AttachmentFieldDTO?> = arrayOfNulls(size)
    }
}
