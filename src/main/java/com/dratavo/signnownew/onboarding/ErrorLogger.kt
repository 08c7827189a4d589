/*
 * Logs each RxJava error passed to it under the Onboarding tag, using only its message text.
 */
package com.dratavo.signnownew.onboarding

import common.logging.base.analytics.logger.logError
import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        logError(TAG, t.message.toString())
    }

    const val TAG = "Onboarding"
}
