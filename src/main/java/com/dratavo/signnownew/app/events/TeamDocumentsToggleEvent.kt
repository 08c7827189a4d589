/*
 * Payload-free analytics event for toggling the team documents option.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

class TeamDocumentsToggleEvent : AnalyticsEventBase
