/*
 * Gives every tab a TabLayoutMediator creates the payment tab custom layout, whatever its
 * position, so its title and description views can be filled in later.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.signnow.android.appliance.R

internal object TabConfigurator :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.payment_tab_custom_view)
    }
}
