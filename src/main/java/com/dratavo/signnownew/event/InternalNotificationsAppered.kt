package com.dratavo.signnownew.event

/** EventBus event: the number of the user's unread in-app notifications changed. */
class InternalNotificationsAppered(val count: Int)
