/*
 * Gets a new access token with the stored refresh token and saves it back into TokenStorage.
 * refreshToken blocks the calling thread until the refresh call emits. A missing or blank refresh
 * token, or any failure, gives null and no exception.
 */
package com.dratavo.signnownew.network

import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.network.exceptions.OtherError
import com.dratavo.signnownew.network.response.AccessToken
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import org.koin.core.KoinComponent

class TokenRefresher(
    private val tokenStorage: TokenStorage,
    private val basicApi: ApiBasicInterface
) : KoinComponent, RefreshTokenManager {

    override fun refreshToken(): AccessToken? {
        val refreshToken = tokenStorage.getRefreshToken()
        return if (refreshToken.isNullOrBlank()) null
        else {
            try {
                // An API error is replaced by OtherError, which blockingFirst rethrows and the
                // catch turns into null, so the token is stored only on success.
                val newToken = basicApi.refreshToken(refreshToken)
                    .onErrorResumeNext(TokenRefreshErrorMapper)
                    .blockingFirst()?.apply { tokenStorage.putToken(this) }
                newToken
            } catch (e: Exception) {
                null
            }
        }
    }

    object TokenRefreshErrorMapper : Function<Throwable, ObservableSource<out AccessToken>> {
        override fun apply(t: Throwable): ObservableSource<out AccessToken> = Observable.error(OtherError())
    }
}
