/*
 * Payload-free analytics event for starting the team deactivation flow.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase

class DeactivateTeamEvent : AnalyticsEventBase
