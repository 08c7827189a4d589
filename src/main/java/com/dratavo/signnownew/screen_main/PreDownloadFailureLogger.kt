package com.dratavo.signnownew.screen_main

import c.l.b.a.b.a_2
import com.dratavo.signnownew.screen_main.documents.DocumentsPresenter
import io.reactivex.functions.Consumer

internal object PreDownloadFailureLogger : Consumer<Throwable> {
  /**
   * The error's text goes into the message and no throwable is passed along.
   */
  override fun accept(it: Throwable) {
    a_2.a(
      DocumentsPresenter.TAG,
      "Pre-downloading id $it archive docs failed",
      null
    )
  }
}
