/*
 * Provides one interceptor that adds a Bearer Authorization header from TokenStorage to requests
 * that do not already carry one. The token is read inside intercept, so each request uses whatever
 * token is stored at that moment.
 */
package com.dratavo.signnownew.network.interceptors

import com.dratavo.signnownew.data.TokenStorage
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class BearerHeadersInterceptors(
    private val tokenStorage: TokenStorage
) : InterceptorsProvider {
    override fun provide(): List<Interceptor> {
        val interceptors = mutableListOf<Interceptor>()

        getBearerHeaderInterceptor(tokenStorage)?.run {
            interceptors.add(this)
        }

        return interceptors
    }

    private fun getBearerHeaderInterceptor(tokenStorage: TokenStorage): Interceptor? {
        return BearerInterceptor(tokenStorage)
    }

    internal class BearerInterceptor(private val tokenStorage: TokenStorage) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            // Requests that already have an Authorization header keep it, so a header set earlier
            // in the chain, such as a Basic one, is not replaced.
            if (request.header("Authorization") == null) {
                val bearerToken = "Bearer ${tokenStorage.getAccessToken()}"

                val builder = request.newBuilder()
                builder.header("Authorization", bearerToken)
                request = builder.build()
            }
            return chain.proceed(request)
        }
    }
}
