/*
 * Analytics event with an optional name, null by default, filled by sendAuthEvent.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

data class RegistrationEvent(
    val eventName: String? = null
) : AnalyticsEventBase
