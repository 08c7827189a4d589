package com.dratavo.signnownew.utils.attachment

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dratavo.signnownew.app.ab_tests.SessionManager
import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.logout.PushLogoutManager
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Signs the user out: revokes the device's push token on the server (where the build allows push
 * logout), drops the token, the stored user and the A/B test session; ClearAllData also removes the
 * cached files and the database.
 */
class LogoutManager2 : KoinComponent {

    fun logout(mode: LogoutMode): Observable<Unit> {
        val tokenStorage = get<TokenStorage>()
        return get<PushLogoutManager>().logout2()
            .flatMap { tokenStorage.removeToken() }
            .flatMap {
                get<UserLocalStorage>().clearUser()
                SessionManager.endSession()
                if (mode == LogoutMode.ClearAllData) get<DataCleaner>().clearAll() else Observable.just(Unit)
            }
    }

    companion object {
        /** Shows the error over [context] as an alert whose only button, [buttonText], closes it. */
        fun showFullError(context: Context, title: String?, subtitle: String?, buttonText: String?) {
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(subtitle)
                .setPositiveButton(buttonText ?: context.getString(android.R.string.ok), null)
                .show()
        }
    }
}
