/*
 * Holds one shared table of width and height for each field type, filled by setDefaults when the
 * object is first used. setDefaults can be called again later to restore those values.
 * updateFieldSizes overwrites the entry for one type, and getSizeFor reads it back. A null type,
 * or a type with no entry, gets 200 by 60.
 */
package com.dratavo.signnownew.screen_editor

import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import java.util.HashMap

object FieldProperties {
    private val TAG = FieldProperties::class.simpleName
    data class Sizes(val width: Int, val height: Int)

    private val sizes = HashMap<FieldType, Sizes>()

    init {
        setDefaults()
    }

    fun setDefaults() {
        sizes[FieldType.ATTACHMENT] = Sizes(200, 60)
        sizes[FieldType.SIGNATURE] = Sizes(200, 60)
        sizes[FieldType.INITIALS] = Sizes(200, 60)
        sizes[FieldType.TEXT] = Sizes(200, 60)
        sizes[FieldType.ENUMERATION] = Sizes(200, 60)
        sizes[FieldType.RADIOGROUP] = Sizes(50, 50)
        sizes[FieldType.CHECKBOX] = Sizes(50, 50)
    }

    fun updateFieldSizes(fieldType: FieldType?, width: Int?, height: Int?) {
        // A missing width or height becomes 200 or 60, so updateFieldSizes(CHECKBOX, null, null)
        // replaces the 50 by 50 default with 200 by 60.
        val newWidth = width ?: 200
        val newHeight = height ?: 60

        fieldType?.let { type ->
            sizes[type] = Sizes(newWidth, newHeight)
        } ?: AnalyticsLogger.log(TAG, "field type is null, cannot update sizes")
    }

    fun getSizeFor(type: FieldType?): Sizes {
        return type?.let {
            val result = sizes[it]
            return result ?: Sizes(200, 60)
        } ?: Sizes(200, 60)
    }
}
