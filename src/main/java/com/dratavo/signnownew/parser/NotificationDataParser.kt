/*
 * Turns a push message's string map into NotificationData. The event_type value picks the
 * EventData class from EventData.eventTypes, and Gson reads event_data into that class. An
 * optional notification entry becomes a Notification, or null when the key is absent.
 */
package com.dratavo.signnownew.parser

import com.google.gson.Gson
import com.dratavo.signnownew.network.response.pn.EventData
import com.dratavo.signnownew.network.response.pn.Notification
import com.dratavo.signnownew.network.response.pn.NotificationData
import org.koin.core.KoinComponent
import org.koin.core.inject

class NotificationDataParser : KoinComponent {
    private val gson: Gson by inject()

    fun parse(data: Map<String, String>): NotificationData {
        val eventType = data["event_type"]
        val eventData = data["event_data"]

        // Both keys are required, so a map that holds only a notification entry still fails here.
        if (eventType == null || eventData == null) {
            throw IllegalStateException("Notification cannot be parsed. Not found type or event data")
        }

        val notificationApiData = data["notification"]
        val baseModelClass = EventData.eventTypes[eventType]

        if (baseModelClass == null) {
            throw IllegalArgumentException("Event type $eventType is not supported")
        }

        val staticData: EventData = gson.fromJson(eventData, baseModelClass)
        // For example, a map without a notification key yields NotificationData(type, parsed event
        // data, null).
        val notificationData =
            if (notificationApiData != null) gson.fromJson(notificationApiData, Notification::class.java) else null
        return NotificationData(eventType, staticData, notificationData)
    }

    companion object {

    }
}
