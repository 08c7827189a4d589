package com.dratavo.signnownew.screen_main

import c.l.b.a.b.a_2
import com.dratavo.signnownew.screen_main.documents.DocumentsPresenter
import io.reactivex.functions.Consumer

/**
 * Logs the id of each finished archive pre-download under the documents presenter tag.
 */
internal object PreDownloadSuccessLogger : Consumer<String> {
  override fun accept(it: String) {
    a_2.a(
      DocumentsPresenter.TAG,
      "Pre-downloading id $it archive docs completed"
    )
  }
}
