/*
 * Describes a button's title, enabled flag and click handler. It comes in two kinds: a primary
 * kind that also carries a color resource, by default filled_btn_solid_color, and a secondary kind
 * without one.
 */
package com.dratavo.signnownew.view

import androidx.annotation.ColorRes
import com.signnow.android.appliance.R

sealed class ActionSettings(var title: String, var enabled: Boolean, val onClick: () -> Unit) {
    class PrimaryActionSettings(
        title: String,
        onClick: () -> Unit,
        enabled: Boolean = true,
        @ColorRes val colorRes: Int = R.color.filled_btn_solid_color
    ) : ActionSettings(title, enabled, onClick)

    class SecondaryActionSettings(title: String, onClick: () -> Unit, enabled: Boolean = true) :
        ActionSettings(title, enabled, onClick)
}
