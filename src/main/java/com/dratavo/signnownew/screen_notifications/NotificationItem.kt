/*
 * Base notification entry: a drawable icon resource plus display text.
 */
package com.dratavo.signnownew.screen_notifications

import androidx.annotation.DrawableRes

open class NotificationItem(
    @DrawableRes val iconRes: Int,
    val text: String
)
