/*
 * View contract for notifications: adds rendering of items and a titled message with button text
 * on top of loading.
 */
package com.dratavo.signnownew.screen_notifications

import com.dratavo.signnownew.mvp.BaseViewWithLoading

interface NotificationsView : BaseViewWithLoading {
    fun showNotifications(notifications: List<NotificationItem>)
    fun showMessage(title: String, message: String, buttonText: String)
}
