package com.dratavo.signnownew.utils.attachment

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dratavo.signnownew.app.ab_tests.SessionManager
import com.dratavo.signnownew.data.TokenStorage
import com.dratavo.signnownew.data.UserLocalStorage
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Signs the user out: drops the token, the stored user and the A/B test session; ClearAllData also
 * removes the cached files and the database.
 */
class LogoutManager2 : KoinComponent {

    fun logout(mode: LogoutMode): Observable<Unit> {
        val tokenStorage = get<TokenStorage>()
        return tokenStorage.removeToken()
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
