package com.dratavo.signnownew.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/** Takes the user out of the current screens: to a given target, or to a fresh start of the app. */
interface RedirectHandler {

    fun showRedirect(context: Context, pendingIntent: PendingIntent) {
        pendingIntent.send()
    }

    /** Starts the app again from its launcher screen in a new task. */
    fun handleExpired(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
