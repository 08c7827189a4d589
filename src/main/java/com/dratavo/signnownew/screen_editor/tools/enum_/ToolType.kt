/*
 * Kinds a tool reports as its type, such as TEXT or RADIOGROUP.
 */
package com.dratavo.signnownew.screen_editor.tools.enum_

enum class ToolType {
    TEXT,
    SIGNATURE,
    CHECKMARK,
    ATTACHMENT,
    RADIOGROUP
}
