/*
 * Passes each scroll's dy to LoadMoreOnScroll, which loads the next page only when dy exceeds 70,
 * so upward scrolls never do.
 */
package com.dratavo.signnownew.screen_main.documents

import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener internal constructor(
   private val loadMore: LoadMoreOnScroll
) : RecyclerView.OnScrollListener() {
   override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      this.loadMore.invoke(dy)
      super.onScrolled(recyclerView, dx, dy)
   }
}
