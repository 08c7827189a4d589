package common.logging.base.analytics.logger

// Top-level shorthands for AnalyticsLogger.

fun log(tag: String?, msg: String, throwable: Throwable? = null) {
    AnalyticsLogger.log(tag, msg, throwable)
}

/**
 * Logs with the receiver as the tag: `"tag".log(msg)`.
 */
@JvmName("logWithTag")
fun String.log(msg: String) {
    AnalyticsLogger.log(this, msg)
}

fun logDebug(tag: String?, msg: String) {
    AnalyticsLogger.d(tag, msg)
}

fun logError(tag: String?, msg: String) {
    AnalyticsLogger.logError(tag, msg)
}
