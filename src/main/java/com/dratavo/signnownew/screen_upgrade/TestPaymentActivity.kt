/*
 * Connects to Play Billing when the activity is created, asks for details of four subscription
 * SKUs once the connection reports OK, and shows them in a vertical list where tapping an item
 * starts the purchase flow. Control runs from onCreate to setupBillingClient, then through the
 * setup callback to loadProducts, then through the query callback to initProductAdapter. The
 * adapter's click handler uses the same billingClient to launch the flow. Purchase results come
 * back to onPurchasesUpdated, and onDestroy ends the connection.
 */
package com.dratavo.signnownew.screen_upgrade

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.AnalyticsLogger
import kotlinx.android.synthetic.main.activity_test_payment.*

class TestPaymentActivity : AppCompatActivity(), PurchasesUpdatedListener {
    // The ids sent together as the SUBS type in loadProducts; the list shows whatever details the
    // query returns for them.
    private val skuList = listOf("business_premium_annually", "business_monthly", "business_annually", "business_premium_monthly")
    // Assigned in setupBillingClient from onCreate; onDestroy and loadProducts both assume it is
    // already set.
    private lateinit var billingClient: BillingClient
    // Only built after a successful SKU query, so it stays uninitialized if setup or the query
    // fails.
    private lateinit var productsAdapter: ProductsAdapter

    companion object {
        /**
         * Shared tag for every AnalyticsLogger call in this class.
         */
        private val logTag: String = "InApp billing"
        fun getLogTag(): String {
            return logTag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_payment)
        setupBillingClient()
    }

    override fun onDestroy() {
        billingClient.endConnection()
        super.onDestroy()
    }

    private fun setupBillingClient() {
        val billingClientBuilder = BillingClient.newBuilder(this)
        // Registering the activity as listener is what routes purchase results to
        // onPurchasesUpdated.
        billingClientBuilder.setListener(this)
        billingClient = billingClientBuilder.build()
        // The connection is asynchronous; products are requested only from the OK branch, so a
        // failed setup leaves the list empty.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(@BillingClient.BillingResponse billingResponse: Int) {
                if (billingResponse == BillingClient.BillingResponse.OK) {
                    loadProducts()
                    AnalyticsLogger.log(getLogTag(), "BILLING | startConnection | RESULT OK")
                } else {
                    AnalyticsLogger.log(getLogTag(), "BILLING | startConnection | RESULT: " + billingResponse)
                }
            }

            // The disconnection is only logged; nothing here reconnects, so a later loadProducts
            // would hit the not-ready branch.
            override fun onBillingServiceDisconnected() {
                AnalyticsLogger.log(getLogTag(), "BILLING | onBillingServiceDisconnected | DISCONNECTED")
            }
        })
    }

    // Only the response code is logged; the purchases list is not inspected.
    override fun onPurchasesUpdated(responseCode: Int, purchases: MutableList<Purchase>?) {
        AnalyticsLogger.log(getLogTag(), "onPurchasesUpdated: " + responseCode)
    }

    private fun initProductAdapter(skuDetailsList: List<SkuDetails>) {
        rv_subscriptions.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The lambda runs for the tapped item and receives that item's SkuDetails as it.
        productsAdapter = ProductsAdapter(skuDetailsList) {
            val billingFlowParams = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(it)
                    .build()
            // The outcome of this flow is delivered to onPurchasesUpdated, not returned here.
            billingClient.launchBillingFlow(this@TestPaymentActivity, billingFlowParams)
        }
        rv_subscriptions.adapter = productsAdapter
    }

    fun loadProducts() {
        // Normally true because this is called from the OK setup callback; otherwise the call only
        // logs.
        if (billingClient.isReady) {
            val params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(BillingClient.SkuType.SUBS)
                    .build()

            billingClient.querySkuDetailsAsync(params) { responseCode, skuDetailsList ->
                if (responseCode == BillingClient.BillingResponse.OK) {
                    AnalyticsLogger.log(getLogTag(), "querySkuDetailsAsync, responseCode: $responseCode")
                    initProductAdapter(skuDetailsList)
                } else {
                    AnalyticsLogger.log(getLogTag(), "Can't querySkuDetailsAsync, responseCode: $responseCode")
                }
            }
        } else {
            AnalyticsLogger.log(getLogTag(), "Billing Client not ready")
        }
    }
}
