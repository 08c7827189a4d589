package com.dratavo.signnownew.sn_seats_api

import com.dratavo.signnownew.network.request.ProcessPaymentBody
import com.dratavo.signnownew.network.response.SubscriptionStatus
import io.reactivex.Observable
import okhttp3.ResponseBody

/**
 * Tells the seats API about a Play purchase and asks whom a purchase belongs to.
 */
class SnSeatsApiHelper(private val api: ApiSnSeatsInterface) {

    fun addPurchase(purchaseToken: String): Observable<ResponseBody> =
        api.addPurchase(ProcessPaymentBody(purchaseToken))

    fun createSubscriptionValidation(purchaseToken: String): Observable<SubscriptionStatus> =
        api.checkSubscription(ProcessPaymentBody(purchaseToken))
}
