/*
 * Consumer that logs a failed user-info update under MainScreenPresenter.TAG and passes the
 * received Throwable to the log call.
 */
package com.dratavo.signnownew.screen_main

import common.logging.base.analytics.logger.AnalyticsLogger.log
import io.reactivex.functions.Consumer

internal object UserInfoErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    log(
      MainScreenPresenter.TAG,
      "Error update user info",
      error
    )
  }

}
