/*
 * Turns the callback-based InAppPaymentManager into Rx observables. setup() registers this class's
 * callbacks on the manager, starts the billing client, and returns a shared stream that carries
 * the plan details or the setup error. buySubscription() makes a fresh subject for each purchase.
 * The manager's success and cancel callbacks report to that subject. A successful purchase id is
 * first recorded through SnSeatsApiHelper, and only then does the buy observable emit. The
 * purchase callbacks are assigned only in setup(), so setup() has to run before any purchase can
 * report back.
 */
package com.dratavo.signnownew.screen_upgrade

import android.app.Activity
import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.sn_seats_api.SnSeatsApiHelper
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.koin.core.KoinComponent
import org.koin.core.inject

class SubscriptionSeller : KoinComponent {
    companion object {
        var logTag = "Subscription seller"
            private set
    }

    /**
     * This is replaced on every buySubscription call, so callbacks reach only the latest purchase.
     * A callback that fires before the first buySubscription finds this lateinit uninitialized and
     * throws.
     */
    private lateinit var buySubscriptionEmitter: PublishSubject<Unit>
    /**
     * It is created once and shared by every setup() call. A PublishSubject does not replay, so
     * only subscribers already present when readyCallback runs receive the plans.
     */
    private val setupEmitter = PublishSubject.create<List<PlanDetails>>()

    val inAppPaymentManager: InAppPaymentManager by inject()
    private val snSeatsApiHelper: SnSeatsApiHelper by inject()

    /**
     * Any error from addPurchase becomes the error of the buy observable, even though the store
     * purchase itself succeeded.
     */
    private val purchaseSuccessfulCallback: (id: String) -> Unit = { id ->
        snSeatsApiHelper.addPurchase(id)
            .subscribeAndDispose({
                buySubscriptionEmitter.onNext(Unit)
            }, {
                buySubscriptionEmitter.onError(it)
            }, {
                buySubscriptionEmitter.onComplete()
            })
    }

    /**
     * A cancellation arrives as an error, so callers tell it apart by the
     * PurchaseCanceledException type.
     */
    private val purchaseCanceledCallback: () -> Unit = {
        buySubscriptionEmitter.onError(PurchaseCanceledException())
    }

    private var readyCallback: (result: SetupResult) -> Unit = { result ->
        when(result) {
            is SetupResult.Ready -> {
                AnalyticsLogger.log(logTag, "billing client is ready")
                setupEmitter.onNext(result.planDetails)
            }
            is SetupResult.Failed -> {
                setupEmitter.onError(result.error)
                AnalyticsLogger.logError(logTag, "billing client is not ready")
            }
        }
    }

    fun buySubscription(productId: String, activity: Activity): Observable<Unit> {
        buySubscriptionEmitter = PublishSubject.create()
        try {
            inAppPaymentManager.buySubscription(productId, activity)
        } catch (e: Exception) {
            return Observable.error(e)
        }
        return buySubscriptionEmitter
    }

    fun setup(): Observable<List<PlanDetails>> {
        inAppPaymentManager.onReadyCallback = readyCallback
        inAppPaymentManager.onPurchaseSuccessfulCallback = purchaseSuccessfulCallback
        inAppPaymentManager.onPurchaseCanceledCallback = purchaseCanceledCallback
        inAppPaymentManager.setupBillingClient()
        return setupEmitter
    }

    fun cancel() {
        inAppPaymentManager.cancel()
    }
}
