package com.dratavo.signnownew.screen_editor.fields.enumm

/**
 * Kinds of document fields; type is the field type string the server stores.
 */
enum class FieldType(val type: String) {
    SIGNATURE("signature"),
    INITIALS("initials"),
    TEXT("text"),
    CHECKBOX("checkbox"),
    RADIOGROUP("radiobutton"),
    ENUMERATION("enumeration"),
    ATTACHMENT("attachment"),
    CALCULATED_FIELD("calculated");

    companion object {
        fun findFieldType(type: String?): FieldType? = values().firstOrNull { it.type == type }
    }
}
