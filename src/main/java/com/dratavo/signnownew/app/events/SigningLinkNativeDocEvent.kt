/*
 * Payload-free analytics event for the native signing-link action on a document.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

class SigningLinkNativeDocEvent : AnalyticsEventBase
