/*
 * Declares the seats API's two POST calls, and each one sends a body built from a purchase token.
 */
package com.dratavo.signnownew.sn_seats_api

import com.dratavo.signnownew.network.request.ProcessPaymentBody
import com.dratavo.signnownew.network.response.SubscriptionStatus
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service of the seats API: in-app purchases of the user (Bearer).
 */
interface ApiSnSeatsInterface {

    @POST("/api/in-app-purchases/android/add")
    fun addPurchase(@Body body: ProcessPaymentBody): Observable<ResponseBody>

    /**
     * Answers with a SubscriptionStatus, whose status tells whom the purchase belongs to;
     * SnSeatsApiHelper.createSubscriptionValidation calls it.
     */
    @POST("/api/in-app-purchases/android/check")
    fun checkSubscription(@Body body: ProcessPaymentBody): Observable<SubscriptionStatus>
}
