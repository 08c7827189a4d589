package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

/**
 * Equality and hashCode follow the interaction marker held in action: a DocumentInteraction, a
 * ContentAction or a DocumentSettingsBottomMenuLayout.Setting.
 */
data class SessionSettingEvent(val action: Any) : AnalyticsEventBase
