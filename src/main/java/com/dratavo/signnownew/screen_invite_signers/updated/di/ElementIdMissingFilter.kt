/*
 * Predicate over editor fields that is true only when a field's elementId is null.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.screen_editor.fields.Field

internal class ElementIdMissingFilter internal constructor() : (Field) -> Boolean {

    companion object {
        /**
         * A shared instance, since the filter holds no state.
         */
        val NO_ELEMENT_ID_FILTER = ElementIdMissingFilter()
    }

    fun hasNoElementId(field: Field) = field.elementId == null

    override fun invoke(field: Field): Boolean = hasNoElementId(field)
}
