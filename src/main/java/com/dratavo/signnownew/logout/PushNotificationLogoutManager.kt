/*
 * Unregisters the push token and clears shown notifications, and both steps depend on the app
 * config allowing logout. logout starts the token logout and clears notifications right away.
 * logout2 instead returns an Observable that clears notifications after the token logout emits.
 * Errors in that chain are turned into a Unit, so the cleanup still runs.
 */
package com.dratavo.signnownew.logout

import com.dratavo.signnownew.app.config.flags.AppConfig
import com.dratavo.signnownew.pn.firebase.PushNotificationTokenManager
import com.dratavo.signnownew.utils.deeplinks.NotificationController
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

class PushNotificationLogoutManager : KoinComponent {

    private val tokenManager: PushNotificationTokenManager by inject()
    private val notificationController: NotificationController by inject()

    fun logout() {
        if (!get<AppConfig>().isLogoutAllowed()) return

        tokenManager.logout().subscribeAndDispose()

        notificationController.cleanNotifications()
    }

    fun logout2(): Observable<Unit> {
        // When logout is not allowed, the caller still receives one Unit, but notifications are
        // left untouched.
        if (!get<AppConfig>().isLogoutAllowed()) return Observable.just(Unit)

        return tokenManager.logout()
            .onErrorResumeNext(LogoutErrorHandler)
            .map {
                notificationController.cleanNotifications()
            }
    }

    // Swallows logout errors so the chain still completes
    private object LogoutErrorHandler : Function<Throwable, ObservableSource<out Unit>> {
        override fun apply(e: Throwable): Observable<Unit> {
            return Observable.just(Unit)
        }
    }
}
