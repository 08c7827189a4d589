/*
 * Analytics event holding a document interaction, which may be null.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction

data class ActionWithDocEvent(
    val contentAction: DocumentInteraction?
) : AnalyticsEventBase
