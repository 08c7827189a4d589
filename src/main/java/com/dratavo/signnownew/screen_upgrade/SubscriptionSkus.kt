package com.dratavo.signnownew.screen_upgrade

/** The subscription products sold in the app, by their Google Play ids. */
object SubscriptionSkus {
    fun skuIds(): List<String> = PlanResources.planIds
}
