/*
 * Adds a purchase-success display, keyed by product ID, to the upgrade view.
 */
package com.dratavo.signnownew.screen_upgrade

interface NewUpgradeView : UpgradeView {
    fun showPurchaseSuccess(googleProductId: String)
}
