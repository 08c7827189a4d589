package com.dratavo.signnownew.screen_main

import c.l.b.a.b.a_2
import io.reactivex.functions.Consumer

/**
 * Error handler for the user info update stream. It logs under the main screen presenter tag and
 * rethrows nothing.
 */
internal object UserInfoErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    a_2.a(
      MainScreenPresenter.TAG,
      "Error update user info",
      error
    )
  }

}
