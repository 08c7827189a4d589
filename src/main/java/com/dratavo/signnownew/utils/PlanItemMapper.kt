/*
 * Maps product items to copies carrying plan resources chosen by item id. mapItems passes each
 * item through withPlanDetails. That method gets the plan's expiry from the payment tabs state and
 * picks name, tag, description and tag colors from when-branches keyed on the id. Any id other
 * than the two business offers falls back to the pro resources.
 */
package com.dratavo.signnownew.utils

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.PaymentTabsState
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.ProductContentItem
import com.dratavo.signnownew.screen_upgrade.PaywallProvider.PaywallData
import com.signnow.android.appliance.R

/**
 * Fills product content items with plan names, tags, descriptions and tag colors.
 */
class PlanItemMapper(private val source: PaymentTabsState) {

    /**
     * Business and premium annual ids get their own names; every other id, unknown ones included,
     * gets the pro name.
     */
    @StringRes
    private fun getPlanNameRes(offer: String) = when (offer) {
        "business_annually" -> R.string.plans_business_name
        "business_premium_annually" -> R.string.plans_premium_name_short
        else -> R.string.plans_pro_name
    }

    private fun withPlanDetails(item: ProductContentItem): ProductContentItem {
        val expiresAt = source.getActivePlanExpires(item.id)

        // copy keeps all other fields of the item and returns a new instance, so the items passed
        // to mapItems are not changed.
        return item.copy(
            activePlanExpires = expiresAt,
            planTag = getPlanTagRes(item.id),
            description = getProductDescriptionRes(item.id),
            title = getPlanNameRes(item.id),
            tagTextColorId = getPlanTagTextColorRes(item.id),
            tagBackgroundId = getPlanTagBackgroundRes(item.id)
        )
    }

    fun mapItems(items: List<ProductContentItem>): List<ProductContentItem> {
        return items.map {
            withPlanDetails(it)
        }
    }

    /**
     * Does nothing, since the mapper keeps no state that paywall data could change.
     */
    fun onUpgradeStateChanged(
        state: PaywallData
    ) {
        // nothing to update
    }

    /**
     * need_to_set_in_future yields the same pro tag as the else branch.
     */
    @StringRes
    private fun getPlanTagRes(offer: String) = when (offer) {
        "need_to_set_in_future" -> R.string.plan_payment_pro_tag
        "business_annually" -> R.string.plan_payment_business_tag
        "business_premium_annually" -> R.string.plan_payment_premium_tag
        else -> R.string.plan_payment_pro_tag
    }

    @ColorRes
    private fun getPlanTagBackgroundRes(offer: String) = when (offer) {
        "business_annually" -> R.color.plan_tag_background_business
        "business_premium_annually" -> R.color.plan_tag_background_premium
        else -> R.color.plan_tag_background_pro
    }

    @ColorRes
    private fun getPlanTagTextColorRes(offer: String) = when (offer) {
        "business_annually" -> R.color.plan_tag_text_color_business
        "business_premium_annually" -> R.color.plan_tag_text_color_premium
        else -> R.color.plan_tag_text_color_pro
    }

    /**
     * As with tags, need_to_set_in_future and unknown ids both get the pro description.
     */
    @StringRes
    private fun getProductDescriptionRes(offer: String) = when (offer) {
        "need_to_set_in_future" -> R.string.product_block_description_pro
        "business_annually" -> R.string.product_block_description_business
        "business_premium_annually" -> R.string.product_block_description_premium
        else -> R.string.product_block_description_pro
    }

}
