/*
 * Holds one push event: its type, its data and an optional notification.
 */
package com.dratavo.signnownew.network.response.pn

class NotificationData(
        val eventType: String,
        val eventData: EventData,
        val notification: Notification?
)
