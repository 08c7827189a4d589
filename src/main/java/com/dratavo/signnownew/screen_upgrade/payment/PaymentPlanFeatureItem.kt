/*
 * Feature-list row; its flags mark separator or best-value entries.
 */
package com.dratavo.signnownew.screen_upgrade.payment

data class PaymentPlanFeatureItem(
    val name: String?,
    val isSeparator: Boolean = false,
    val isBestValue: Boolean = false
)
