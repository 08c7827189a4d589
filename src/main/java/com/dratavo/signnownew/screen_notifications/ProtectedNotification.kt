/*
 * Notification item with sender and document names; its constructor always passes the protected
 * icon.
 */
package com.dratavo.signnownew.screen_notifications

import com.signnow.android.appliance.R

class ProtectedNotification(
    val senderName: String,
    val documentName: String,
    text: String
) : NotificationItem(R.drawable.ic_protected_notification, text)
