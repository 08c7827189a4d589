package com.dratavo.signnownew.screen_main.documents

internal class LoadMoreOnScroll(
   private val fragment: DocumentsFragment
) : (Int) -> Unit {
   // Loads the next page once the list is scrolled far enough downwards
   override operator fun invoke(dy: Int) {
      // Only downward scrolls larger than 70 trigger paging; upward or small movements do nothing.
      if (dy > 70) {
         // With no presenter attached, the scroll is ignored.
         fragment.presenter?.loadNextPage()
      }
   }
}
