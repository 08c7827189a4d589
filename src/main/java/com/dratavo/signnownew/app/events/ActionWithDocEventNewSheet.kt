/*
 * Analytics event holding an ActionItem from the new sheet, possibly null.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.actions.ActionItem
import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

data class ActionWithDocEventNewSheet(
    val contentAction: ActionItem?
) : AnalyticsEventBase
