package com.dratavo.signnownew.screen_upgrade

/** A view that can sell a subscription: the upgrade view with onSetupFinished. */
typealias PurchaseView = UpgradeView
