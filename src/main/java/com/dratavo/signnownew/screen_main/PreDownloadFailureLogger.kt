/*
 * Consumer for pre-download errors that writes a message under DocumentsPresenter.TAG through
 * AnalyticsLogger.log, with null as the third argument.
 */
package com.dratavo.signnownew.screen_main

import common.logging.base.analytics.logger.AnalyticsLogger.log
import com.dratavo.signnownew.screen_main.documents.DocumentsPresenter
import io.reactivex.functions.Consumer

internal object PreDownloadFailureLogger : Consumer<Throwable> {
  override fun accept(it: Throwable) {
    log(
      DocumentsPresenter.TAG,
      "Pre-downloading id $it archive docs failed",
      null
    )
  }
}
