/*
 * Ways a resize can change a tool's size.
 */
package com.dratavo.signnownew.screen_editor.interfaces.enum_

enum class ResizeType {
    SCALE,
    HORIZONTAL,
    VERTICAL,
    INDEPENDENT
}
