package com.dratavo.signnownew.app.ab_tests.experiments

import common.logging.base.analytics.logger.AnalyticsLogger

/**
 * An A/B test event with its tags and attributes. No experiment service is reachable here, so
 * sending writes the event to the log.
 */
data class ABTestEvent(
    val eventName: String,
    val tags: HashMap<String, String> = HashMap(),
    val attrs: HashMap<String, String> = HashMap()
) {

    fun send(userEmail: String) {
        AnalyticsLogger.log(TAG, "$eventName user=$userEmail tags=$tags attrs=$attrs")
    }

    fun log(value: String) {
        AnalyticsLogger.log(TAG, "$eventName $value")
    }

    companion object {
        private const val TAG = "ABTestEvent"
    }
}
