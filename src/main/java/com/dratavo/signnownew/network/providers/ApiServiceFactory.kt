/*
 * Builds a Retrofit implementation of a service interface from the base URL, OkHttp client and
 * Gson converter that the caller passes in. Each call builds a new Retrofit instance.
 */
package com.dratavo.signnownew.network.providers

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiServiceFactory {

    fun <T> create(serviceClass: Class<T>, baseUrl: String, client: OkHttpClient, converterFactory: GsonConverterFactory): T {
        return Retrofit.Builder()
            .apply {
                // Retrofit rejects a base URL whose path does not end in a slash.
                this.baseUrl(baseUrl)
                this.client(client)
                // Each returned Rx call subscribes on the io scheduler, so network work runs off
                // the subscribing thread.
                addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                addConverterFactory(converterFactory)
            }.build()
            .create(serviceClass)
    }
}
