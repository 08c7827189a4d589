/*
 * Builds the content for the two upgrade tabs from store plan details and publishes it through
 * LiveData, along with each successful purchase. prepareDataForBlocksView uses
 * getProductsContentList to split the plans into a business pair and a business premium pair. It
 * then gives the active paywall to the block content collector and maps the pair into
 * dataPreparedLiveData. Purchases run through the base view model, and onSuccessPurchase forwards
 * the bought product id to subscriptionPurchasedSuccessfullyLiveData.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_tabs

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.ProductContentItem
import com.dratavo.signnownew.screen_upgrade.BaseViewModelWithPurchasePossibility
import com.dratavo.signnownew.screen_upgrade.PaywallProvider
import com.dratavo.signnownew.screen_upgrade.PlanDetails
import com.dratavo.signnownew.utils.ProductBlockContentCollector
import org.koin.core.get

class UpgradeActivityViewModel : BaseViewModelWithPurchasePossibility() {
    init {
        initPurchases()
    }

    /**
     * Resolved from Koin on first access. LazyThreadSafetyMode.NONE takes no lock, so reads must
     * stay on one thread.
     */
    private val productBlockContentCollectorLazy: Lazy<ProductBlockContentCollector> =
        lazy(LazyThreadSafetyMode.NONE) { get<ProductBlockContentCollector>() }

    val dataPreparedLiveData = MutableLiveData<List<ProductContentItem>>()
    val subscriptionPurchasedSuccessfullyLiveData = MutableLiveData<String>()

    /**
     * Each id group must hold both an annual and a non-annual plan, or first throws
     * NoSuchElementException. The result is always business first, then business premium.
     */
    fun getProductsContentList(plansDetails: List<PlanDetails>): List<ProductContentItem> {
        val businessSubscriptions = plansDetails.filter {
            it.productId == "business_annually"
                    || it.productId == "business_monthly"
        }
        val businessPremiumSubcs = plansDetails.filter {
            it.productId == "business_premium_annually"
                    || it.productId == "business_premium_monthly"
        }
        val businessAnualyPlan = businessSubscriptions.first { it.isAnnual }
        val businessMonthlyPlan = businessSubscriptions.first { !it.isAnnual }
        // Business is highlighted only while no premium plan is active; for example, an active
        // business_premium_monthly gives highlightProduct false.
        val isBusinessPremiumActive = businessPremiumSubcs.any { it.isActive }

        val businessContentItem = ProductContentItem(
            annualPlan = businessAnualyPlan,
            monthlyPlan = businessMonthlyPlan,
            highlightProduct = !isBusinessPremiumActive
        )
        val businessPremiumAnualyPlan = businessPremiumSubcs.first { it.isAnnual }
        val businessPremiumMonthlyPlan = businessPremiumSubcs.first { !it.isAnnual }
        val businessPremiumContentItem = ProductContentItem(
            annualPlan = businessPremiumAnualyPlan,
            monthlyPlan = businessPremiumMonthlyPlan
        )

        return listOf(businessContentItem, businessPremiumContentItem)
    }

    fun prepareDataForBlocksView(plansDetails: List<PlanDetails>) {
        // The collector gets the current paywall before mapItems runs, so the mapping sees the
        // up-to-date subscription state.
        productBlockContentCollector.onUpgradeStateChanged(
            activeSubscription = getActiveSubscription()
        )
        dataPreparedLiveData.value =
            productBlockContentCollector.mapItems(getProductsContentList(plansDetails).toMutableList())
    }

    fun getActiveSubscription(): PaywallProvider.PaywallData? {
        return paywallProvider.getActivePaywall()
    }

    override fun onSuccessPurchase(googleProductId: String) {
        super.onSuccessPurchase(googleProductId)
        subscriptionPurchasedSuccessfullyLiveData.value = googleProductId
    }

    private val productBlockContentCollector: ProductBlockContentCollector
        get() = productBlockContentCollectorLazy.value
}
