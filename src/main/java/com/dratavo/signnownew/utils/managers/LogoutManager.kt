/*
 * Keeps no state of its own: each call fetches LogoutManager2 and UserSettingsPreferences from
 * Koin, and the restart runs on the main thread after the sign-out chain completes.
 */
package com.dratavo.signnownew.utils.managers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import com.dratavo.signnownew.prefs.UserSettingsPreferences
import com.dratavo.signnownew.screen_splash.SplashActivity
import com.dratavo.signnownew.utils.attachment.LogoutManager2
import com.dratavo.signnownew.utils.attachment.LogoutMode
import common.logging.base.analytics.logger.AnalyticsLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Signs out, removing all local data only when the user's "clear data on logout" setting is on,
 * and restarts the app at the splash screen.
 */
class LogoutManager : KoinComponent {

    /**
     * The disposable is dropped; nothing cancels this chain.
     */
    @SuppressLint("CheckResult")
    fun logout(activity: Activity) {
        // An error is only logged, and the app stays where it is, because the restart lives in the
        // completion callback.
        get<LogoutManager2>().logout(if (get<UserSettingsPreferences>().isClearDataOnLogoutEnabled) LogoutMode.ClearAllData else LogoutMode.ClearBaseData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { AnalyticsLogger.logError(TAG, it.message.toString()) }, {
                activity.startActivity(Intent(activity, SplashActivity::class.java).apply {
                    // CLEAR_TASK empties the old task before the splash screen starts.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
                activity.finishAffinity()
            })
    }

    companion object {
        private const val TAG = "LogoutManager"
    }
}
