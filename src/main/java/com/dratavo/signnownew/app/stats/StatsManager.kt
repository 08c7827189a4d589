/*
 * Singleton that forwards analytics events to a DispatcherHolder resolved from Koin, but only when
 * isRelease() is true; otherwise it logs a message and drops the event. sendAuthEvent turns a
 * sign-in provider into a registration event name and sends one or two RegistrationEvents.
 */
package com.dratavo.signnownew.app.stats

import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase
import com.dratavo.signnownew.app.switchmap.DispatcherHolder
import com.dratavo.signnownew.app.events.RegistrationEvent
import com.dratavo.signnownew.utils.helpers.isRelease
import org.koin.core.KoinComponent
import org.koin.core.get

object StatsManager: KoinComponent {
    val IS_TEMPLATE = "isTemplate"

    fun sendEvent(
        event: AnalyticsEventBase,
        map: HashMap<String, Any>? = null,
        exclude: List<String> = emptyList()
    ) {
        if (isRelease()) {
            dispatcherHolder.sendEvent(event, map, exclude)
        } else {
            AnalyticsLogger.log("StatsManager", "Can not run sendEvent() in non-Release build variant")
        }
    }

    /**
     * Resolved from Koin on first use, so the lookup happens only once a release build sends an
     * event.
     */
    private val dispatcherHolder: DispatcherHolder by lazy(LazyThreadSafetyMode.NONE) {
        get<DispatcherHolder>()
    }

    val REGISTRATION_COMPLETE = "Registration Complete"
    val EVENT_REGISTRATION_SUCCESSFULL_SOCIAL_GOOGLE = "Registration_complete_google"
    val EVENT_REGISTRATION_SUCCESSFULL_SOCIAL_FACEBOOK = "Registration_complete_facebook"

    fun sendAuthEvent(provider: String? = null) {
        val eventName = when (provider) {
            "provider_google" -> EVENT_REGISTRATION_SUCCESSFULL_SOCIAL_GOOGLE
            "provider_facebook" -> EVENT_REGISTRATION_SUCCESSFULL_SOCIAL_FACEBOOK
            else -> null
        }
        // Example: provider_google sends one event named Registration_complete_google; null or any
        // other provider sends RegistrationEvent(null) and then one named Registration Complete.
        sendEvent(RegistrationEvent(eventName))
        if (eventName == null)
            sendEvent(RegistrationEvent(REGISTRATION_COMPLETE))
    }
}
