/*
 * View contract for card payment. It supplies the customer's billing details, any of which may be
 * null, and receives the success or error outcome.
 */
package com.dratavo.signnownew.screen_options

import com.dratavo.signnownew.mvp.BaseViewWithLoading

interface PaymentView : BaseViewWithLoading {

    data class CustomerData(
        val firstName: String?,
        val lastName: String?,
        val street: String?,
        val country: String?,
        val state: String?,
        val postalCode: String?
    )

    fun getCustomerData(): CustomerData

    fun paymentSucceed()
    fun showPaymentError()
}
