/*
 * Opens or closes the fragment's filter dropdown, depending on whether the lv_filters list is
 * shown now.
 */
package com.dratavo.signnownew.screen_main.documents

import android.widget.ListView
import com.signnow.android.appliance.R

internal class FilterToggleAction(
   private val fragment: DocumentsFragment
) : () -> Unit {
   override operator fun invoke() {
      // 0 is View.VISIBLE, so both INVISIBLE and GONE count as hidden and open the dropdown.
      if (fragment.requireView().findViewById<ListView>(R.id.lv_filters).getVisibility() == 0) {
         fragment.hideDropdownFilter()
      } else {
         fragment.showFilterDropdown()
      }
   }
}
