/*
 * Payload-free analytics event signalling that a team invite was created.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

class CreatedTeamInviteEvent : AnalyticsEventBase
