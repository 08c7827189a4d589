/*
 * Builds the rows for a plan features screen from a string-array resource whose entries have the
 * form "name|products". Each entry becomes a link row if its products part contains "web", or a
 * plain row otherwise, and the row is enabled when that part contains the product id. A divider
 * and a footer are then added, and one team-size row is removed by name.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_tabs.data

import android.content.Context
import com.signnow.android.appliance.R

class ProductFeaturesProducer(private val context: Context) {

    fun produceFeaturesFor(productId: String): List<PaymentPlanOptionItem> {
        // A blank id returns an empty list before any resource is read.
        if (productId.isBlank()) {
            return emptyList()
        }

        val result: MutableList<PaymentPlanOptionItem> = mutableListOf()
        val features = context.resources.getStringArray(R.array.plan_features_business_available)
        val featureMap = mutableMapOf<String, String>()
        features.forEach {
            val split = it.split("|")
            // Every entry must contain a "|". Because the insertion-ordered map keeps the first
            // position of a name, a duplicate name overwrites the earlier value but stays in the
            // earlier slot.
            featureMap[split[0]] = split[1]
        }

        // Create list of PlanFeatures using feature map
        featureMap.forEach { entry ->
            result.add(
                if (entry.value.contains("web")) {
                    // Enabling is a substring test on the products part, not an exact match
                    // against a single id.
                    LinkFeatureItem(entry.key, entry.value.contains(productId))
                } else {
                    FeatureItem(entry.key, entry.value.contains(productId))
                }
            )
        }

        // Place the divider right after the last plain feature item
        val firstIndexText =
            result.indexOfLast { item -> item is FeatureItem }
        // If there are no plain rows, indexOfLast gives -1, so the divider is inserted at index 0.
        result.add(
            firstIndexText + 1,
            DividerPlanItem(context.getString(R.string.plan_features_divider), true)
        )
        result.add(
            FooterPlanItem(
                context.getString(R.string.activity_upgrade_subscription_details),
                true,
                "https://www.docs-portal.example/privacy_policy",
                "https://www.docs-portal.example/terms"
            )
        )

        // Removal matches names after the divider and footer are added. For the id
        // business_annually, "Unlimited Teams" is dropped; for any other id, "1 Team" is dropped.
        if (productId == "business_annually") {
            result.removeAll { it.name == "Unlimited Teams" }
        } else {
            result.removeAll { it.name == "1 Team" }
        }

        return result
    }
}
