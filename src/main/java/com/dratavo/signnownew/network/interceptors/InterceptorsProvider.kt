/*
 * Contract for classes that contribute OkHttp interceptors, with a default helper that builds an
 * interceptor setting a fixed header map on each request.
 */
package com.dratavo.signnownew.network.interceptors

import okhttp3.Interceptor

interface InterceptorsProvider {

    fun provide(): List<Interceptor>

    fun buildInterceptorWithHeaders(headers: Map<String, String>): Interceptor {
        return Interceptor { chain ->
            val builder = chain.request().newBuilder()
            headers.forEach { (h,v) ->
                builder.header(h, v)
            }
            chain.proceed(builder.build())
        }
    }
}
