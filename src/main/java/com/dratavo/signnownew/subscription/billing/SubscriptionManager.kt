package com.dratavo.signnownew.subscription.billing

/**
 * The subscription billing entry point Koin hands out (a single); nothing in this build asks it
 * for anything yet, so it carries no members. Purchases go through InAppPaymentManager.
 */
class SubscriptionManager
