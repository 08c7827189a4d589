package com.dratavo.signnownew.network.request

/**
 * An invite built without an explicit value expires after 60 days.
 */
const val DEFAULT_EXPIRATION_DAYS: Int = 60

const val DEFAULT_SIGNING_ORDER: Int = 1
