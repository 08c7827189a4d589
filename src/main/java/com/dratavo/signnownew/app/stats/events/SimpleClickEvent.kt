/*
 * Analytics event that carries only a name, which may be null.
 */
package com.dratavo.signnownew.app.stats.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

data class SimpleClickEvent(val eventName: String?) : AnalyticsEventBase
