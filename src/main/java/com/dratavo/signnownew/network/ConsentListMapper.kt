package com.dratavo.signnownew.network

import d.b.l
import d.b.y.e_2

// Emits each item of the list separately.
object ConsentListMapper : e_2<List<FieldInviteIdConsentId>, l<FieldInviteIdConsentId>> {
    /**
     * Turns a list into a stream of items; an empty list emits nothing.
     */
    override fun apply(t: List<FieldInviteIdConsentId>): l<FieldInviteIdConsentId> = l.d(t)
}
