/*
 * Static helpers for activities: a sign-in check that sends the user to the splash screen, status
 * bar and window colouring, setting a result and finishing, showing dialogs and toggling progress.
 * The redirect-style aliases all forward to redirectIfNeeded, and the setup-style aliases forward
 * to configure, so changing those two methods changes every alias. LoginManager is fetched from
 * Koin on each check, so it must be registered before any activity calls them.
 */
package com.dratavo.signnownew.utils.helpers

import android.app.Activity
import com.dratavo.signnownew.view.CustomProgressView
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dratavo.signnownew.screen_splash.SplashActivity
import com.dratavo.signnownew.utils.attachment.LoginManager
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Activity set-up helpers. The redirect checks send a screen that was restored without a signed-in
 * session back to the splash screen; callers return from onCreate when they report true.
 */
object ActivityUtils : KoinComponent {

    @JvmStatic
    fun redirectIfNeeded(activity: Activity): Boolean {
        // Signed in means there is both a stored access token and a stored user, as
        // LoginManager.isLoggedIn checks.
        if (get<LoginManager>().isLoggedIn()) {
            return false
        }
        activity.startActivity(Intent(activity, SplashActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK drops every activity of the task. The splash
            // screen becomes the only one, and Back cannot return to the restored screen.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
        // The current activity is finished too, so the caller can stop its onCreate work once this
        // returns true.
        activity.finish()
        return true
    }

    @JvmStatic
    fun checkAndRedirect(activity: Activity) = redirectIfNeeded(activity)

    @JvmStatic
    fun shouldAbortCreation(activity: Activity) = redirectIfNeeded(activity)

    @JvmStatic
    fun shouldFinishEarly(activity: Activity) = redirectIfNeeded(activity)

    @JvmStatic
    fun shouldSkipCreate(activity: Activity) = redirectIfNeeded(activity)

    @JvmStatic
    fun shouldSkipInit(activity: Activity) = redirectIfNeeded(activity)

    @JvmStatic
    fun shouldStop(activity: Activity) = redirectIfNeeded(activity)

    @JvmStatic
    fun isActivityInvalid(activity: Activity) = redirectIfNeeded(activity)

    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorRes color: Int) {
        // Window.statusBarColor exists only from Lollipop on. Older devices keep the theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.statusBarColor = ContextCompat.getColor(activity, color)
        }
    }

    /** Light status bar background with dark icons. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, @ColorRes color: Int) {
        setStatusBarColor(activity, color)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = activity.window.decorView
            // OR-ing keeps the other system UI flags already set on the decor view. The
            // light-status-bar flag itself needs Marshmallow.
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    @JvmStatic
    fun setWindowBackground(activity: Activity, @ColorRes color: Int) {
        activity.window.setBackgroundDrawableResource(color)
    }

    /** Screens of the sign-in flow: light status bar on the app background. */
    @JvmStatic
    fun configure(activity: Activity) = setLightStatusBar(activity, com.signnow.android.appliance.R.color.sn_background_color_light)

    @JvmStatic
    fun setupActivity(activity: Activity) = configure(activity)

    @JvmStatic
    fun setupScreen(activity: Activity) = configure(activity)

    @JvmStatic
    fun setResult(activity: Activity, resultCode: Int, data: Intent?) {
        // The result is set before finish, so the caller receives it in onActivityResult.
        activity.setResult(resultCode, data)
        activity.finish()
    }

    @JvmStatic
    fun setResultWithIntent(activity: Activity, resultCode: Int, data: Intent?) = setResult(activity, resultCode, data)

    @JvmStatic
    fun showDialog(activity: FragmentActivity, dialog: DialogFragment, tag: String) {
        dialog.show(activity.supportFragmentManager, tag)
    }

    @JvmStatic
    fun showProgress(activity: Activity, progressView: Any?) {
        // A finishing activity is skipped, so no dialog is opened on a window that is going away.
        if (activity.isFinishing) return
        // Dialog is tested before View. Any other type, and null, is ignored.
        when (progressView) {
            is android.app.Dialog -> progressView.show()
            is CustomProgressView -> progressView.dialog.show()
            is View -> progressView.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    fun hideProgress(activity: Activity, progressView: Any?) {
        // Hiding has no isFinishing check, so a dialog can still be dismissed while the activity
        // closes.
        when (progressView) {
            is android.app.Dialog -> progressView.dismiss()
            is CustomProgressView -> progressView.dialog.dismiss()
            is View -> progressView.visibility = View.GONE
        }
    }
}
