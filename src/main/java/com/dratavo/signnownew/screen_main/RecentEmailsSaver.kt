/*
 * Saves the emails from a recent-emails response into RecentEmailStore. When emails is null,
 * nothing is saved and no error is raised.
 */
package com.dratavo.signnownew.screen_main

import com.dratavo.signnownew.network.response.RecentEmailsResponse
import com.dratavo.signnownew.utils.RecentEmailStore
import io.reactivex.functions.Consumer

internal object RecentEmailsSaver : Consumer<RecentEmailsResponse> {
  override fun accept(response: RecentEmailsResponse) {
    response.emails?.let { RecentEmailStore.saveRecentEmails(it) }
  }
}
