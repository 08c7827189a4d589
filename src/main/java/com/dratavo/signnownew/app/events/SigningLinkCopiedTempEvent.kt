/*
 * Payload-free analytics event, the Temp counterpart of SigningLinkCopiedDocEvent.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

class SigningLinkCopiedTempEvent : AnalyticsEventBase
