/*
 * Provides an interceptor that lets a request through and, on a non-successful response, asks
 * ErrorHandler to parse the error. Only when the parsed error is a FallbackError does it call
 * RefreshTokenManager, then resend the original request with the new access token in place of the
 * old Authorization header.
 */
package com.dratavo.signnownew.network.interceptors

import android.util.Log
import com.dratavo.signnownew.app.ErrorHandler
import com.dratavo.signnownew.network.RefreshTokenManager
import com.dratavo.signnownew.network.exceptions.FallbackError
import okhttp3.Interceptor
import okhttp3.Response

class RefreshTokenInterceptor(
    private val refreshTokenManager: RefreshTokenManager,
    private val errorHandler: ErrorHandler
) : InterceptorsProvider {

    override fun provide(): List<Interceptor> {
        val interceptors = mutableListOf<Interceptor>()

        getRefreshTokenInterceptor()?.run { interceptors.add(this) }

        return interceptors
    }

    // Retries a failed request once with a refreshed bearer token
    private fun getRefreshTokenInterceptor(): Interceptor? {
        return Interceptor { chain ->
            val originRequest = chain.request()
            var response = chain.proceed(originRequest)

            if (!response.isSuccessful) {
                val error = errorHandler.parseError(response)

                if (error is FallbackError) {
                    val newToken = refreshTokenManager.refreshToken()
                    Log.d("TOKEN", "New token has settled")
                    // If the refresh returns null, the first failed response is returned
                    // unchanged. Otherwise the retried response is returned whatever its status,
                    // so a request is never retried more than once.
                    newToken?.let { newToken ->
                        val newRequest = originRequest.newBuilder().apply {
                            removeHeader("Authorization")
                            header("Authorization", "Bearer ${newToken.accessToken}")
                        }.build()
                        response = chain.proceed(newRequest)
                    }
                }
            }
            return@Interceptor response
        }
    }
}
