package com.dratavo.signnownew.network

import io.reactivex.Observable
import io.reactivex.functions.Function

// Emits each item of the list separately.
object ConsentListMapper : Function<List<FieldInviteIdConsentId>, Observable<FieldInviteIdConsentId>> {
    /**
     * Turns a list into a stream of items; an empty list emits nothing.
     */
    override fun apply(t: List<FieldInviteIdConsentId>): Observable<FieldInviteIdConsentId> = Observable.fromIterable(t)
}
