/*
 * Rx mapper that discards an ElectronicConsentUpdateResponse and continues the chain with a single
 * Unit, so only the fact of completion reaches downstream.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.network.response.ElectronicConsentUpdateResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

object ConsentUpdateMapper : Function<ElectronicConsentUpdateResponse, Observable<Unit>> {

    override fun apply(t: ElectronicConsentUpdateResponse): Observable<Unit> {

        return Observable.just(Unit)
    }
}
