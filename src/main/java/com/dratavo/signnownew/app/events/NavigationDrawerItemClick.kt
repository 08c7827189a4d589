/*
 * Analytics event holding an optional action id and optional folder id.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

data class NavigationDrawerItemClick(
    val actionId: Int?,
    val folderId: String?
) : AnalyticsEventBase
