package com.dratavo.signnownew.app.ab_tests.experiments

/** The payment event tracker under the name the upgrade screen injects it by. */
typealias SubscriptionABEvents = PaymentEventTracker
