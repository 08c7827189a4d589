/*
 * Analytics event holding an optional ActionItem for adding a document.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.actions.ActionItem
import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

data class AddDocumentEventNewSheet(
    val contentAction: ActionItem?
) : AnalyticsEventBase
