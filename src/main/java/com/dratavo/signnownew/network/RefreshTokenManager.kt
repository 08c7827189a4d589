package com.dratavo.signnownew.network

import com.dratavo.signnownew.network.response.AccessToken

/** Gets a new access token for RefreshTokenInterceptor; null when none can be had. */
interface RefreshTokenManager {
    fun refreshToken(): AccessToken?
}
