package com.dratavo.signnownew.screen_upgrade

/** The billing client is not connected. */
class InAppPaymentClientIsNotReady : Exception()

/** The billing client returned no products. */
class ProductsNotLoaded : Exception()

/** The user cancelled the purchase flow. */
class PurchaseCanceledException : Exception()
