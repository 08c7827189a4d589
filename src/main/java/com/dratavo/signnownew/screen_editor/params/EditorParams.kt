package com.dratavo.signnownew.screen_editor.params

import android.os.Parcel
import android.os.Parcelable

/**
 * What the editor opens: the document (no id for a new local document), its folder, the local
 * PDF file, and whether an unfinished editing session is restored.
 */
data class EditorParams(
    val documentId: String? = null,
    val folderId: String? = null,
    val documentPath: String? = null,
    val documentName: String? = null,
    val restoringSession: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)
        parcel.writeString(folderId)
        parcel.writeString(documentPath)
        parcel.writeString(documentName)
        parcel.writeInt(if (restoringSession) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<EditorParams> {
        override fun createFromParcel(parcel: Parcel) = EditorParams(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<EditorParams?> = arrayOfNulls(size)
    }
}
