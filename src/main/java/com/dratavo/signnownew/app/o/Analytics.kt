/*
 * Forwards analytics calls to StatsManager under several alias names: three properties hold the
 * same template key, and the three send methods all end in one StatsManager.sendEvent call.
 */
package com.dratavo.signnownew.app.o

import com.dratavo.signnownew.app.stats.StatsManager
import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

/**
 * The analytics facade under the name most screens use; everything goes to StatsManager.
 */
object Analytics {

    val instance: Analytics
        get() = this

    val IS_TEMPLATE: String = StatsManager.IS_TEMPLATE
    val isTemplate: String = StatsManager.IS_TEMPLATE
    val templateParamKey: String = StatsManager.IS_TEMPLATE

    fun sendEvent(event: AnalyticsEventBase, map: Map<String, Any>? = null) {
        // A non-null map is copied into a new HashMap before it is passed on; null stays null.
        StatsManager.sendEvent(event, map?.let { HashMap(it) })
    }

    fun sendEvent2(event: AnalyticsEventBase, map: Map<String, Any>? = null) = sendEvent(event, map)

    fun logEvent(event: AnalyticsEventBase, map: Map<String, Any>? = null) = sendEvent(event, map)

    fun trackRegistration() {
        StatsManager.sendAuthEvent()
    }
}
