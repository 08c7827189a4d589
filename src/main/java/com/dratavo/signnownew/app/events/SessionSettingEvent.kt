/*
 * Analytics event carrying the interaction marker chosen for a session setting.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase
import com.dratavo.signnownew.screen_main.actions.InteractionMarker

data class SessionSettingEvent(val action: InteractionMarker) : AnalyticsEventBase
