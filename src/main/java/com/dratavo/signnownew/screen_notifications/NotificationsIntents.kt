/*
 * Builds an explicit Intent that opens NotificationsActivity from the given context.
 */
package com.dratavo.signnownew.screen_notifications

import android.content.Context
import android.content.Intent

object NotificationsIntents {

    fun createIntent(context: Context) = Intent(context, NotificationsActivity::class.java)
}
