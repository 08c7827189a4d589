/*
 * Payload-free analytics event for copying a document signing link.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

class SigningLinkCopiedDocEvent : AnalyticsEventBase
