package com.dratavo.signnownew.screen_payment.experiment_with_tabs.adapter

/** The plan option list adapter, under the name the plan screens use. */
typealias PaymentPlanOptionsAdapter = PaymentPlanAdapter
