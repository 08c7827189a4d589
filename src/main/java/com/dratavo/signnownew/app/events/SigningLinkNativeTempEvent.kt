/*
 * Temp counterpart of SigningLinkNativeDocEvent, carrying no payload of its own.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

class SigningLinkNativeTempEvent : AnalyticsEventBase
