/*
 * Sends each call straight to android.util.Log: log at info level, d at debug, and the three error
 * methods at error level. Nothing is buffered or filtered.
 */
package common.logging.base.analytics.logger

import android.util.Log

/**
 * The app's logger; writes to the Android log.
 */
object AnalyticsLogger {

    fun log(tag: String?, msg: String, throwable: Throwable? = null) {
        Log.i(tag, msg, throwable)
    }

    fun d(tag: String?, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String?, msg: String, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }

    fun error(tag: String?, msg: String) {
        Log.e(tag, msg)
    }

    /**
     * Same output as e, but the throwable may be left out.
     */
    fun logError(tag: String?, msg: String, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
    }
}
