/*
 * Shows a warning when the device's developer option that finishes every activity once it leaves
 * the screen is turned on, and offers to open the developer settings screen. A stored flag in
 * DkaStorage is set before the dialog appears, so later calls skip the warning even if the user
 * dismissed it.
 */
package com.dratavo.signnownew.utils.dont_keep_activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.mvp.BaseView
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.inject

class DkaManager : KoinComponent {
    private val dkaStorage by inject<DkaStorage>()

    private fun isFinishActivitiesOptionEnabled(context: Context): Boolean {
        val resolver = context.contentResolver
        val alwaysFinishKey = "always_finish_activities"
        // Below API 17 the value is read from Settings.System, and from 17 on from
        // Settings.Global. A missing setting defaults to 0, so only a stored 1 counts as enabled.
        val alwaysFinish: Int = (if (Build.VERSION.SDK_INT < 17) Settings.System.getInt(
            resolver,
            alwaysFinishKey,
            0
        ) else Settings.Global.getInt(resolver, alwaysFinishKey, 0))
        return alwaysFinish == 1
    }

    fun showDKAMessageIfNeeded(activity: BaseActivityWithLoading) {
        // The storage flag is checked first, so the system setting is not queried again once the
        // message has been marked shown.
        if (!dkaStorage.isMessageShown() && isFinishActivitiesOptionEnabled(activity)) {
            dkaStorage.markMessageShown()
            // The trailing lambda is the action that opens developer settings through
            // disableDKASetting.
            BaseView.AlertDialogBuilder.showSimpleAlertDialog(activity,
                activity.getString(R.string.warning), activity.getString(R.string.dka_msg),
                activity.getString(R.string.yes), activity.getString(R.string.no), false,
                false, { disableDKASetting(activity) })
        }
    }


    /**
     * The app does not change the setting itself; it only opens the screen. The resolveActivity
     * guard skips startActivity when no activity handles the intent.
     */
    private fun disableDKASetting(context: Context) {
        Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS).apply {
            if (resolveActivity(context.packageManager) != null) {
                context.startActivity(this)
            }
        }
    }

}
