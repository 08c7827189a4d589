/*
 * Small view and nullable helpers, plus a snackbar that leads to this app's settings page.
 */
package com.dratavo.signnownew.utils.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.signnow.android.appliance.R

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    visibility = View.GONE
}

fun <T> T?.orDefault(default: T): T = this ?: default

/** A snackbar whose action opens this app's system settings, e.g. to grant a refused permission. */
fun Context.showSettingsSnackBar(parent: View?, @StringRes message: Int) {
    // Without a parent view there is nothing to anchor the snackbar to, so nothing is shown.
    val view = parent ?: return
    Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        .setAction(R.string.settings) {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package URI opens the settings screen on this app's own details. NEW_TASK
                // lets the call work from a Context that is not an activity.
                data = Uri.fromParts("package", packageName, null)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
        .show()
}
