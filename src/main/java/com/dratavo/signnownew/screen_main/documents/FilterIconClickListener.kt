/*
 * Forwards clicks to the FilterToggleAction it holds, whichever view was clicked.
 */
package com.dratavo.signnownew.screen_main.documents

import android.view.View

internal class FilterIconClickListener(
   private val toggleAction: FilterToggleAction
) : View.OnClickListener {
   override fun onClick(view: View?) {
      this.toggleAction.invoke()
   }
}
