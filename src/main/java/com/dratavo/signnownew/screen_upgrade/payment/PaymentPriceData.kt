/*
 * Plan price: monthly amount (default zero) and a mutable currency sign.
 */
package com.dratavo.signnownew.screen_upgrade.payment

data class PaymentPriceData(
    val monthlyPrice: Float = 0F,
    var currencySign: String? = "$"
)
