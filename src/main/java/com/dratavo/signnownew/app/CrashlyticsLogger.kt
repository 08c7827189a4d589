package com.dratavo.signnownew.app

import common.logging.base.analytics.logger.AnalyticsLogger

/**
 * Breadcrumbs for crash reports. No crash-reporting service is available here, so they go to the
 * log.
 */
class CrashlyticsLogger {

    fun logMessage(message: String) {
        AnalyticsLogger.log(TAG, message)
    }

    companion object {
        private const val TAG = "Crashlytics"
    }
}
