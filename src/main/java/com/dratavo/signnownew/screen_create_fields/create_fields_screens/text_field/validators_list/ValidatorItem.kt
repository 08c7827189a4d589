package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list

import android.os.Parcel
import android.os.Parcelable

/**
 * A text validator the server offers: regexExpression checks the text, errorMessage is shown on a
 * mismatch; date validators have a dateFlag and the date pattern formatDate.
 */
class ValidatorItem(
    override val name: String,
    val id: String,
    val preferredName: String = "",
    val regexExpression: String = "",
    val isPinned: Boolean = false,
    var isSelected: Boolean = false,
    val categoryName: String? = null,
    val description: String? = null,
    val errorMessage: String? = null,
    val formatDate: String? = null,
    val dateFlag: String? = null
) : BaseValidator(), Parcelable {

    /** Only number and currency validators give values a formula can calculate with. */
    fun isFormulaCompatible(): Boolean =
        categoryName == "Number" || categoryName == "Currency Amounts"

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeString(preferredName)
        parcel.writeString(regexExpression)
        parcel.writeInt(if (isPinned) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeString(categoryName)
        parcel.writeString(description)
        parcel.writeString(errorMessage)
        parcel.writeString(formatDate)
        parcel.writeString(dateFlag)
    }

    companion object CREATOR : Parcelable.Creator<ValidatorItem> {
        override fun createFromParcel(parcel: Parcel) = ValidatorItem(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ValidatorItem?> = arrayOfNulls(size)
    }
}
