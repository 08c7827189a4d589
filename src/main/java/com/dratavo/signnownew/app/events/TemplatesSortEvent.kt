/*
 * Analytics event carrying the templates-list sort choice as an integer code.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

data class TemplatesSortEvent(val sortType: Int) : AnalyticsEventBase
