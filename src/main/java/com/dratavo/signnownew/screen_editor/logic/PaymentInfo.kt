/*
 * Immutable payment settings: calculated or static sum, currency, publishable key, id and paid
 * flag.
 */
package com.dratavo.signnownew.screen_editor.logic

data class PaymentInfo(
    val hasCalculatedSum: Boolean,
    val paymentSumFieldName: String?,
    val staticPaymentSum: Float,
    val publishableKey: String?,
    val currencyName: String?,
    val id: String?,
    val paid: Boolean
)
