/*
 * Wraps the Google Play Billing client to sell subscriptions and to report their state through
 * callbacks that the caller sets. setupBillingClient connects first, records the subscription the
 * user already owns, then calls loadProducts, which caches the SKU details and passes the mapped
 * plans to onReadyCallback. buySubscription reads that cache, so it fails until products have
 * loaded. Purchase results come back through onPurchasesUpdated, which updates the same
 * owned-subscription state used for the upgrade SKU and the current-plan flag.
 */
package com.dratavo.signnownew.screen_upgrade

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import common.logging.base.analytics.logger.AnalyticsLogger
import org.koin.core.KoinComponent
import org.koin.core.get

class InAppPaymentManager : KoinComponent, PurchasesUpdatedListener {

    private val TAG = "InApp billing"

    /**
     * Lazy, so the client is built on first use with the Context from Koin, and this object is
     * registered to receive purchase updates.
     */
    private val billingClient by lazy {
        BillingClient.newBuilder(get<Context>())
            .setListener(this)
            .build()
    }

    /**
     * Gets Ready with the mapped plans once products load, or Failed when setup or the SKU query
     * fails.
     */
    var onReadyCallback: ((SetupResult) -> Unit)? = null

    var onPurchaseSuccessfulCallback: ((googlePurchaseToken: String) -> Unit)? = null
    var onPurchaseCanceledCallback: (() -> Unit)? = null

    private val skuList = mutableListOf<SkuDetails>()

    /**
     * Passed as the old SKU when a billing flow starts, so a new purchase can replace the
     * subscription already held; stays null when nothing is owned.
     */
    private var oldSku: String? = null

    private var currentSubscription: Purchase? = null

    fun setupBillingClient() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(responseCode: Int) {

                // Owned subscriptions are read before the response code is checked, but the result
                // is used only when setup succeeded.
                val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)

                if (responseCode == BillingClient.BillingResponse.OK) {
                    purchasesResult.purchasesList?.let { updateCurrentSubscriptions(it) }
                    // Readiness is reported only from loadProducts, so a successful connection
                    // alone doesn't fire onReadyCallback.
                    loadProducts()
                    AnalyticsLogger.log(TAG, "BILLING | startConnection | RESULT OK")

                } else {
                    AnalyticsLogger.log(TAG, "BILLING | startConnection | RESULT: $responseCode")
                    onReadyCallback?.invoke(
                        SetupResult.Failed(
                            InAppPaymentClientIsNotReady()
                        )
                    )
                }
            }

            // Only logs and doesn't reconnect; later calls then find the client not ready and
            // report or throw InAppPaymentClientIsNotReady.
            override fun onBillingServiceDisconnected() {
                AnalyticsLogger.log(TAG, "BILLING | onBillingServiceDisconnected | DISCONNECTED")
            }
        })
    }

    fun loadProducts() {
        if (billingClient.isReady) {
            val params = SkuDetailsParams.newBuilder().apply {
                setSkusList(SubscriptionSkus.skuIds())
                setType(BillingClient.SkuType.SUBS)
            }

            billingClient.querySkuDetailsAsync(params.build(), object : SkuDetailsResponseListener {
                override fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: MutableList<SkuDetails>?) {
                    // Process the result.
                    if (responseCode == 0) {
                        // Code 0 is the OK response, and the cache is cleared before filling, so a
                        // repeat load replaces the items instead of adding duplicates.
                        AnalyticsLogger.log(TAG, "querySkuDetailsAsync, responseCode: $responseCode")

                        skuList.clear()
                        skuList.addAll(skuDetailsList!!)
                        onReadyCallback?.invoke(
                            SetupResult.Ready(
                                skuList.map {
                                    // Marks a plan as current when its SKU equals that of the last
                                    // owned purchase; with nothing owned, no plan is marked.
                                    SkuMapper.toSubscriptionItem(it)
                                        .withCurrentSubscription(it.sku == currentSubscription?.sku)
                                }
                            )
                        )
                    } else {
                        onReadyCallback?.invoke(
                            SetupResult.Failed(
                                ProductsNotLoaded()
                            )
                        )
                        AnalyticsLogger.log(
                            TAG,
                            "Can't querySkuDetailsAsync, responseCode: $responseCode"
                        )
                    }
                }
            })
        } else {
            AnalyticsLogger.log(TAG, "Billing Client not isReady")
            onReadyCallback?.invoke(
                SetupResult.Failed(
                    InAppPaymentClientIsNotReady()
                )
            )
        }

    }

    private fun updateCurrentSubscriptions(purchases: List<Purchase>) {

        // The last purchase in the list is taken as current; an empty list leaves the earlier
        // oldSku and currentSubscription unchanged.
        purchases.takeIf { it.isNotEmpty() }?.last()?.let {
            oldSku = it.sku
            currentSubscription = it
        }
        AnalyticsLogger.log(TAG, "BILLING | current subscription updated | $currentSubscription")

        AnalyticsLogger.log(TAG, "BILLING | old sku updated | $oldSku")
    }

    fun getCurrentSubscription(): Purchase? = currentSubscription

    fun buySubscription(
        googleProductId: String,
        activity: Activity
    ) {
        // Fails by throwing rather than through a callback, so callers must catch these
        // exceptions.
        if (!billingClient.isReady)
            throw InAppPaymentClientIsNotReady()

        skuList.firstOrNull { skuDetails ->
            skuDetails.sku == googleProductId
        }?.let {
            val flowParams = BillingFlowParams.newBuilder()
                .setOldSku(oldSku)
                .setSkuDetails(it)
                .build()

            billingClient.launchBillingFlow(activity, flowParams)
        } ?: run {
            // Products that loaded but don't include this ID give NoGoogleProductIdException, and
            // an empty cache gives ProductsNotLoaded.
            if (skuList.isNotEmpty()) throw NoGoogleProductIdException()
            if (skuList.isEmpty()) throw ProductsNotLoaded()
        }
    }

    fun cancel() {
        // After this the client reports not ready, so buySubscription and loadProducts fail until
        // setupBillingClient runs again.
        billingClient.endConnection()
    }

    /**
     * A [PurchasesUpdatedListener] implementation.
     */
    override fun onPurchasesUpdated(
        responseCode: Int,
        purchases: MutableList<Purchase>?
    ) {
        AnalyticsLogger.log(TAG, "onPurchasesUpdated, responseCode - $responseCode")
        AnalyticsLogger.log(TAG, "onPurchasesUpdated, purchases - $purchases")

        if (responseCode == BillingClient.BillingResponse.OK) {
            // The token is reported before the state update, so during the callback
            // getCurrentSubscription still returns the earlier purchase.
            purchases?.takeIf { it.isNotEmpty() }?.last()?.let {
                onPurchaseSuccessfulCallback?.invoke(it.purchaseToken)
                updateCurrentSubscriptions(purchases)
            }
        }
        // Response codes other than OK and USER_CANCELED fire neither callback.
        if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            onPurchaseCanceledCallback?.invoke()
        }
    }
}
