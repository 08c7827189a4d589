/*
 * Retrofit endpoints that post a ProcessPaymentBody to the in-app purchase API, each returning an
 * RxJava Observable.
 */
package com.dratavo.signnownew.v

import com.dratavo.signnownew.network.request.ProcessPaymentBody
import com.dratavo.signnownew.network.response.SubscriptionStatus
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentApi {

    @POST("/api/in-app-purchases/android/add")
    fun addPurchase(@Body request: ProcessPaymentBody): Observable<ResponseBody>

    /**
     * Takes the same body as addPurchase, but parses the reply into SubscriptionStatus.
     */
    @POST("/api/in-app-purchases/android/check")
    fun checkSubscription(@Body request: ProcessPaymentBody): Observable<SubscriptionStatus>

}
