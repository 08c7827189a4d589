/*
 * RxJava error consumer that logs each received Throwable through AnalyticsLogger under the main
 * screen presenter's tag.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.screen_main.MainScreenPresenter
import common.logging.base.analytics.logger.AnalyticsLogger
import io.reactivex.functions.Consumer

internal object UserInfoErrorLogger : Consumer<Throwable> {
	override fun accept(error: Throwable) {
		// The message is fixed and the throwable is passed along with it.
		AnalyticsLogger.e(MainScreenPresenter.TAG, "Error update user info", error)
	}
}
