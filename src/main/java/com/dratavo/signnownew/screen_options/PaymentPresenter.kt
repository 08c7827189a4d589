/*
 * Runs a card payment in two steps. processPaymentStripeCreditCard fills the card with the view's
 * customer data and asks Stripe for a token. When a token comes back, chargeViaApi sends it to the
 * backend with the document id, amount, currency and payment request id. The loading indicator
 * appears at the start. It is hidden when the card is null, when tokenization fails, or when the
 * backend call finishes.
 */
package com.dratavo.signnownew.screen_options

import com.dratavo.signnownew.network.ApiHelper
import com.signnow.android.appliance.R
import com.stripe.android.Stripe
import com.stripe.android.TokenCallback
import com.stripe.android.model.Card
import com.stripe.android.model.Token
import common.logging.base.analytics.logger.AnalyticsLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.koin.core.inject
import org.koin.core.qualifier.named
import signnow.base.sn_base.mvp.BasePresenter

class PaymentPresenter : BasePresenter<PaymentView>() {

    companion object {
        val tag = PaymentPresenter::class.simpleName
    }

    // Stripe lives in the editor scope, opened under this presenter's own scope id
    private val stripe: Stripe by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved once, on first access, with no locking. getOrCreateScope returns the scope with
        // this id if it exists, or creates one under the named scope definition.
        getKoin().getOrCreateScope("PaymentPresenter_ID", named("EDITOR_SCOPE_NAME")).get<Stripe>()
    }
    private val apiHelper: ApiHelper by inject()

    fun processPaymentStripeCreditCard(
        amount: Float?,
        card: Card?,
        publishableKey: String,
        paymentRequestId: String,
        currency: String,
        documentId: String
    ) {
        view?.showLoading(R.string.payment_is_processing)
        val customerData = view?.getCustomerData()

        // Customer fields overwrite the card's name and address before tokenizing. The name joins
        // first and last with a space, so a null first name yields the text "null" followed by a
        // space and the last name.
        customerData?.let {
            card?.setName(customerData.firstName + " " + customerData.lastName)
            card?.setAddressLine1(customerData.street)
            card?.setAddressCountry(customerData.country)
            card?.setAddressState(customerData.state)
            card?.setAddressZip(customerData.postalCode)
        }
        // Without a card, no token is requested. Loading is hidden and the view gets no error.
        if (card != null) {
            stripe.createToken(card, publishableKey, object :
                TokenCallback {
                override fun onSuccess(stripeToken: Token?) {
                    if (stripeToken != null) {
                        chargeViaApi(documentId, amount, currency, paymentRequestId, stripeToken.id)
                    }
                }

                // Tokenization failure ends the flow here: loading is hidden, the view shows the
                // payment error, and the exception is logged under the class tag.
                override fun onError(e: Exception?) {
                    view?.hideLoading()

                    view?.showPaymentError()
                    AnalyticsLogger.logError(tag, "stripe token error", e)
                }
            })
        } else {
            view?.hideLoading()
        }
    }

     fun chargeViaApi(
        documentId: String,
        amount: Float?,
        currency: String?,
        paymentRequestId: String?,
        stripeToken: String
    ) {
        // Results are delivered on the main thread. doFinally hides loading after either success
        // or error, so neither consumer has to.
        apiHelper.doumentPayment(documentId, amount, currency, paymentRequestId, stripeToken)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(Action { view?.hideLoading() })
            .subscribe(Consumer<Boolean> {
                view?.paymentSucceed()
            },
                Consumer<Throwable> {
                    handleError(it)
                    view?.showPaymentError()
                })
    }
}
