/*
 * Picks a role color by wrapping the position around Field.ROLE_COLORS: with five colors, position
 * 7 gives index 2. A null entry falls back to field_background.
 */
package com.dratavo.signnownew.utils

import com.dratavo.signnownew.screen_editor.fields.Field
import com.signnow.android.appliance.R

object RoleColorProvider {
    fun getRoleColor(colorPosition: Int): Int {
        val position = if (colorPosition >= Field.ROLE_COLORS.size)
            colorPosition % Field.ROLE_COLORS.size
        else
            colorPosition
        return Field.ROLE_COLORS[position] ?: R.color.field_background
    }
}
