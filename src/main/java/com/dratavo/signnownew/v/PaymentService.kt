/*
 * Converts JSON strings into ProcessPaymentBody with Gson and passes them to PaymentApi, returning
 * its Observables unchanged.
 */
package com.dratavo.signnownew.v

import com.google.gson.Gson
import com.dratavo.signnownew.network.request.ProcessPaymentBody
import com.dratavo.signnownew.network.response.SubscriptionStatus
import io.reactivex.Observable
import okhttp3.ResponseBody

class PaymentService(private val api: PaymentApi, private val gson: Gson) {

    fun addPurchase(request: String): Observable<ResponseBody> {
        // Malformed JSON makes Gson throw here, before any request or Observable exists.
        val body = gson.fromJson(request, ProcessPaymentBody::class.java)
        return api.addPurchase(body)
    }

    fun checkSubscription(request: String): Observable<SubscriptionStatus> {
        val body = gson.fromJson(request, ProcessPaymentBody::class.java)
        return api.checkSubscription(body)
    }

}
