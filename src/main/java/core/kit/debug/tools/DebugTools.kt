package core.kit.debug.tools

import android.content.Context
import common.logging.base.analytics.logger.AnalyticsLogger

/**
 * The app maker's debug kit, started only in debug mode. The kit's tools are not in this tree, so
 * start only logs that it was asked for.
 */
object DebugTools {

    fun start(context: Context, activityClass: Class<*>) {
        AnalyticsLogger.d("DebugTools", "start for ${activityClass.name}")
    }
}
