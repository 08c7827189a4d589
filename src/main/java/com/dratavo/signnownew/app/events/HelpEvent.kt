/*
 * Analytics event for help that carries a document interaction, which may be null.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction

data class HelpEvent(val contentAction: DocumentInteraction?) : AnalyticsEventBase
