/*
 * Analytics event carrying one non-null integer value and nothing else.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

class UpgradeBannerClickEvent(
    val value: Int,
) : AnalyticsEventBase
