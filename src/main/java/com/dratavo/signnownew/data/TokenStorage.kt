/*
 * Reads access and refresh tokens as nullable strings, stores an AccessToken response and removes
 * it through an Observable.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.network.response.AccessToken
import io.reactivex.Observable

interface TokenStorage {
    fun getAccessToken(): String?

    fun getRefreshToken(): String?

    fun removeToken(): Observable<Unit>

    fun putToken(token: AccessToken)
}
