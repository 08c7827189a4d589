package com.dratavo.signnownew.pn.firebase

import com.dratavo.signnownew.network.ApiAuthInterface
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The device's push token as registered with the server; on logout it is revoked there.
 */
class PushNotificationTokenManager : KoinComponent {

    private val api: ApiAuthInterface by inject()

    /** The token last registered with the server. */
    var token: String? = null

    fun sendToken(token: String): Observable<Unit> =
        api.sendPushNotificationToken(mapOf("token" to token)).map { this.token = token }

    /**
     * With no token there is nothing to revoke, and Unit is emitted at once.
     */
    fun logout(): Observable<Unit> {
        val token = token ?: return Observable.just(Unit)
        return api.revokePushNotificationToken(mapOf("token" to token))
            .map { this.token = null }
    }
}
