package com.dratavo.signnownew.screen_options

/** The re-authentication intervals offered in the options, in list order. */
enum class IntervalOption {
    NEVER, ONE_MIN, FIVE_MIN, FIFTEEN_MIN, THIRTY_MIN, HOUR
}

/** The re-authentication intervals as stored values, in the same order as [IntervalOption]. */
enum class IntervalValue {
    NEVER, ONE_MIN, FIVE_MIN, FIFTEEN_MIN, THIRTY_MIN, HOUR
}
