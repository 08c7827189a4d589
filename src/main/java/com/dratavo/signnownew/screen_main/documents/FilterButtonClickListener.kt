/*
 * Forwards clicks to the shared FilterToggleAction and ignores the clicked view.
 */
package com.dratavo.signnownew.screen_main.documents

import android.view.View

internal class FilterButtonClickListener(
   private val toggleAction: FilterToggleAction
) : View.OnClickListener {
   override fun onClick(view: View?) {
      this.toggleAction.invoke()
   }
}
