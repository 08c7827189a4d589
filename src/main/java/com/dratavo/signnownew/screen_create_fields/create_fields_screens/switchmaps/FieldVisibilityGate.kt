/*
 * Combines three switches and an optional condition into one readiness flag, and calls back
 * whenever a switch is assigned.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps

class FieldVisibilityGate(
    private val onChange: () -> Unit,
    var condition: (() -> Boolean)? = null
) {
    var enabled = true
        set(value) {
            field = value
            onChange()
        }
    var shown = true
        set(value) {
            field = value
            onChange()
        }
    var active = true
        set(value) {
            field = value
            onChange()
        }

    /**
     * A null condition counts as true, and all three switches must be true.
     */
    val isReady: Boolean
        get() = active && enabled && (condition?.invoke() != false) && shown
}
