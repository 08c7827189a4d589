/*
 * Consumer that logs, under DocumentsPresenter.TAG, that pre-downloading archive documents for the
 * received id has completed.
 */
package com.dratavo.signnownew.screen_main

import common.logging.base.analytics.logger.log
import com.dratavo.signnownew.screen_main.documents.DocumentsPresenter
import io.reactivex.functions.Consumer

internal object PreDownloadSuccessLogger : Consumer<String> {
  override fun accept(it: String) {
    log(
      DocumentsPresenter.TAG,
      "Pre-downloading id $it archive docs completed"
    )
  }
}
