package com.dratavo.signnownew.screen_create_fields.dto

import android.os.Parcelable
import com.dratavo.signnownew.settingfield.holder.CreateFieldDTO

/**
 * What a field settings screen gets and gives back; fieldId is the id of the field it edits.
 */
abstract class FieldBaseDTO : Parcelable {
    abstract val fieldId: String?
    abstract val role: CreateFieldDTO?

    val id: String?
        get() = fieldId

    /** The id the editor finds the edited field by. */
    val key: String?
        get() = fieldId
}
