package com.dratavo.signnownew.screen_upgrade

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.sn_seats_api.SnSeatsApiHelper
import com.signnow.android.appliance.R
import org.koin.core.inject
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

/**
 * The view-model form of [BasePresenterWithPurchasePossibility]: loads the plans from billing and
 * buys one; a purchase counts only once billing reports it and the user is synced.
 */
abstract class BaseViewModelWithPurchasePossibility : BaseViewModel() {

    private val subscriptionSeller: SubscriptionSeller by inject()
    private val syncRepository: SyncRepository by inject()
    private val snSeatsApiHelper: SnSeatsApiHelper by inject()

    protected val paywallProvider = PaywallProvider()

    val plansDetails = MutableLiveData<List<PlanDetails>>()
    val purchaseResult = MutableLiveData<String>()
    val contactSupportEvent = MutableLiveData<Unit>()

    fun initPurchases() {
        subscriptionSeller.setup().bySubscribeCompose({
            plansDetails.value = it
            subscriptionSeller.inAppPaymentManager.getCurrentSubscription()?.let { purchase ->
                validateSubscription(purchase.purchaseToken)
            }
        }, {
            // billing setup failures are not reported as errors
            if (it !is ProductsNotLoaded && it !is InAppPaymentClientIsNotReady) {
                processError(it)
            }
        })
    }

    /** A subscription on this device that belongs to another account sends the user to support. */
    private fun validateSubscription(purchaseToken: String) {
        snSeatsApiHelper.createSubscriptionValidation(purchaseToken)
            .bySubscribeComposeLoading({
                if (it.status == "SUBSCRIPTION_RELATED_TO_ANOTHER_USER") {
                    contactSupportEvent.value = Unit
                }
            }, {
                // the server's not-found answer is a status, not an error
                if (!(it is HttpException && it.message() == "SUBSCRIPTION_NOT_FOUND")) {
                    processError(it)
                }
            })
    }

    fun purchase(googleProductId: String, activity: Activity) {
        subscriptionSeller.buySubscription(googleProductId, activity)
            .flatMap { syncRepository.awaitSync() }
            .delay(500, TimeUnit.MILLISECONDS)
            .bySubscribeComposeLoading({
                onSuccessPurchase(googleProductId)
            }, {
                if (it !is PurchaseCanceledException) {
                    processError(it)
                }
            }, loadingRes = R.string.please_wait)
    }

    open fun onSuccessPurchase(googleProductId: String) {
        purchaseResult.value = googleProductId
    }

    override fun onCleared() {
        subscriptionSeller.cancel()
        super.onCleared()
    }
}
