package com.dratavo.signnownew.screen_create_fields.dto

import android.os.Parcel
import android.os.Parcelable
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.FormulaTokenizer
import com.dratavo.signnownew.settingfield.holder.CreateFieldDTO

/**
 * The settings of a calculated field: formula as typed, calculationFormula as parsed, precision
 * the decimal places of the result. pageNumber carries the flow mode while the screen is open.
 */
class CalculatedFieldDTO(
    val x: Float,
    val y: Float,
    val pageNumber: Int?,
    val documentId: String?,
    override val fieldId: String? = null,
    val required: Boolean = true,
    override val role: CreateFieldDTO? = null,
    val folderId: String? = null,
    val label: String? = null,
    val calculationFormula: FormulaTokenizer.CalculatedField? = null,
    val formula: String? = null,
    val uniqueName: String? = null,
    var precision: Int? = 0,
    val displayFormat: String? = null
) : FieldBaseDTO() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeValue(pageNumber)
        parcel.writeString(documentId)
        parcel.writeString(fieldId)
        parcel.writeInt(if (required) 1 else 0)
        parcel.writeParcelable(role, flags)
        parcel.writeString(folderId)
        parcel.writeString(label)
        parcel.writeSerializable(calculationFormula)
        parcel.writeString(formula)
        parcel.writeString(uniqueName)
        parcel.writeValue(precision)
        parcel.writeString(displayFormat)
    }

    companion object CREATOR : Parcelable.Creator<CalculatedFieldDTO> {
        override fun createFromParcel(parcel: Parcel) = CalculatedFieldDTO(
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readParcelable(CreateFieldDTO::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as FormulaTokenizer.CalculatedField?,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<CalculatedFieldDTO?> = arrayOfNulls(size)
    }
}
