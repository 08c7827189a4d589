package com.dratavo.signnownew.utils

import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.ProductContentItem
import com.dratavo.signnownew.screen_upgrade.PaywallProvider.PaywallData

/**
 * The upgrade screen's product blocks: hands the user's active subscription and the products on to
 * [PlanItemMapper], which fills in their texts and colours.
 */
class ProductBlockContentCollector(private val planItemMapper: PlanItemMapper) {

    /** With no active subscription there is no state to pass on. */
    fun onUpgradeStateChanged(activeSubscription: PaywallData?) {
        activeSubscription?.let { planItemMapper.onUpgradeStateChanged(it) }
    }

    fun mapItems(items: MutableList<ProductContentItem>): List<ProductContentItem> =
        planItemMapper.mapItems(items)
}
