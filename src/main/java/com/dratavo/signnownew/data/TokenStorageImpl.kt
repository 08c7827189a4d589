/*
 * Keeps the auth token in a TokenDao, so TokenStorage and TokenProvider callers share one stored
 * record. Reads and putToken run on the caller's thread, and only removal is deferred.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.dao.TokenDao
import com.dratavo.signnownew.data.entity.TokenModel
import com.dratavo.signnownew.network.response.AccessToken
import com.dratavo.signnownew.sn_seats_api.TokenProvider
import common.logging.base.analytics.logger.AnalyticsLogger
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject

class TokenStorageImpl : TokenStorage, TokenProvider, KoinComponent {

    companion object {
        private val TAG = TokenStorageImpl::class.simpleName
    }

    private val tokenDao: TokenDao by inject()

    /**
     * Each getter queries the dao anew, so an access and a refresh token read in two calls may
     * come from different saved tokens.
     */
    override fun getAccessToken(): String? {
        return tokenDao.getToken()?.accessToken
    }

    override fun getRefreshToken(): String? {
        return tokenDao.getToken()?.refreshToken
    }

    /**
     * Nothing is cleared until subscribed; the dao call then runs on the io scheduler.
     */
    override fun removeToken(): Observable<Unit> =
        Observable
            .fromCallable { tokenDao.clearToken() }
            .subscribeOn(Schedulers.io())

    /**
     * Converts the network response with TokenModel.fromTokenResponse before saving, then logs
     * under the class name.
     */
    override fun putToken(token: AccessToken) {
        tokenDao.saveToken(TokenModel.fromTokenResponse(token))
        AnalyticsLogger.d(TAG, "insert token")
    }
}
