/*
 * Notification item for a named team; its constructor always passes the teams icon.
 */
package com.dratavo.signnownew.screen_notifications

import com.signnow.android.appliance.R

class TeamsNotification(
    val teamName: String,
    text: String
) : NotificationItem(R.drawable.ic_teams_notification, text)
