/*
 * Handles pull-to-refresh by giving the fragment's runRefresh two actions: one asks the presenter
 * to refresh and is skipped when the presenter is null, the other stops the spinner.
 */
package com.dratavo.signnownew.screen_main.documents

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dratavo.signnownew.view.SwipeRefreshLayoutWithEmpty

internal class RefreshListener(
   private val refreshLayout: SwipeRefreshLayoutWithEmpty,
   private val fragment: DocumentsFragment
) : SwipeRefreshLayout.OnRefreshListener {
   override fun onRefresh() {
      fragment.runRefresh(
         { fragment.presenter?.refresh() },
         { refreshLayout.isRefreshing = false }
      )
   }
}
