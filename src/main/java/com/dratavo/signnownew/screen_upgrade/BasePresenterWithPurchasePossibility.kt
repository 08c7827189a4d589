/*
 * Base presenter that runs a subscription purchase flow for a PurchaseView. setup() prepares the
 * seller and, if a current purchase exists, sends its token to the seats API for validation.
 * buySubscription() runs the purchase, waits for the sync repository, then reports the outcome
 * through three abstract hooks that subclasses implement. setup() and validation are wrapped in
 * disposeOnDetach, and progress is shown and hidden around each request.
 */
package com.dratavo.signnownew.screen_upgrade

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.response.SubscriptionStatus
import com.dratavo.signnownew.sn_seats_api.SnSeatsApiHelper
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import org.koin.core.inject
import retrofit2.HttpException
import signnow.base.sn_base.mvp.BasePresenter
import java.util.concurrent.TimeUnit

abstract class BasePresenterWithPurchasePossibility<V : PurchaseView> : BasePresenter<V>() {

    private val subscriptionSeller: SubscriptionSeller by inject()
    private val snSeatsApiHelper: SnSeatsApiHelper by inject()
    private val syncRepository: SyncRepository by inject()

    abstract fun onStartPurchase(googleProductId: String)

    abstract fun onSuccessPurchase(googleProductId: String)

    abstract fun onCanceledPurchase()

    override fun onViewDetached() {
        // The seller is cancelled before the base presenter's own detach logic runs.
        subscriptionSeller.cancel()
        super.onViewDetached()
    }

    fun getCurrentSubscription(): Purchase? = subscriptionSeller.inAppPaymentManager.getCurrentSubscription()

    fun setup() {
        disposeOnDetach {
            subscriptionSeller.setup().subscribe({
                // products are loaded: track the page and re-validate an existing subscription
                AnalyticsTracker.getInstance()?.trackPaymentPageLoaded()

                val subscription = getCurrentSubscription()
                if (subscription != null) {
                    validateSubscription(subscription)
                }
            }, {
                // billing setup failures are not reported as errors
                if (it !is ProductsNotLoaded && it !is InAppPaymentClientIsNotReady) {
                    handleError(it)
                }
            })
        }
    }

    /**
     * Only a cause that is an HttpException whose message is exactly "SUBSCRIPTION_NOT_FOUND"
     * becomes a status. Any other error, including other HTTP errors, reaches handleError.
     */
    private fun validateSubscription(purchase: Purchase) {
        // a missing subscription on the server is treated as a status, not an error
        val statusOnError: (Throwable) -> ObservableSource<out SubscriptionStatus> = { e ->
            if (e is HttpException && e.message() == "SUBSCRIPTION_NOT_FOUND") {
                Observable.just(SubscriptionStatus("SUBSCRIPTION_NOT_FOUND"))
            } else {
                Observable.error<SubscriptionStatus>(e)
            }
        }
        disposeOnDetach {
            // Only the purchase token is sent to the server; progress shows while the request is
            // subscribed and hides on success, error or disposal.
            snSeatsApiHelper.createSubscriptionValidation(purchase.purchaseToken)
                    .onErrorResumeNext(Function { statusOnError(it) })
                    .doOnSubscribe {
                        view?.showProgress(R.string.please_wait)
                    }
                    .doFinally { view?.hideProgress() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { it.status }
                    .subscribe({
                        // For example, a server reply of "SUBSCRIPTION_NOT_FOUND", or that same
                        // HTTP error remapped above, calls onSetupFinished. Any other status
                        // string is ignored, so the view is not told that setup finished.
                        when (it) {
                            "SUBSCRIPTION_RELATED_TO_ANOTHER_USER",
                            "SUBSCRIPTION_NOT_FOUND" -> {
                                view?.onSetupFinished()
                            }
                        }
                    }, {
                        handleError(it)
                    })
        }
    }

    /**
     * Unlike setup(), this chain is not wrapped in disposeOnDetach; it ends in
     * subscribeAndDispose.
     */
    fun buySubscription(googleProductId: String, activity: Activity) {
        subscriptionSeller.buySubscription(googleProductId, activity)
                .flatMap { syncRepository.awaitSync() }
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(applySchedulersObservable())
                .doOnSubscribe {
                    view?.showProgress(R.string.please_wait)
                    // The onStartPurchase hook fires when the chain is subscribed, right after
                    // progress is shown and before the purchase result is known.
                    this@BasePresenterWithPurchasePossibility.onStartPurchase(googleProductId)
                }
                .doFinally {
                    view?.hideProgress()
                }.subscribeAndDispose({
                    onSuccessPurchase(googleProductId)
                }, {
                    // A PurchaseCanceledException calls the cancel hook and skips handleError, so
                    // a cancelled purchase is not reported as an error.
                    if (it is PurchaseCanceledException) {
                        onCanceledPurchase()
                    } else {
                        handleError(it)
                    }
                })
    }
}
