/*
 * Binds the policies footer of the plan list: it shows the item's name and makes the privacy and
 * terms views call back with a localized title paired with the matching link.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_tabs.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.PaymentPlanOptionPrivacyPolicy
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer

class PaymentPoliciesViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: PaymentPlanOptionPrivacyPolicy,
             onPrivacyLinkClick: (Pair<String, String>) -> Unit): Unit? {
        containerView.findViewById<TextView>(R.id.tv_item_payment_policies)?.apply {
            this.text = item.name
        }

        containerView.findViewById<TextView>(R.id.tv_item_payment_policies_privacy)?.apply {
            this.setOnClickListener {
                // The pair is (title, link), for example the privacy policy title string with
                // item.privacyPolicyLink.
                onPrivacyLinkClick.invoke(containerView.context.getString(R.string.privacy_policy_both_uppercase) to item.privacyPolicyLink)
            }
        }
        // Returns null when the terms view is absent and Unit otherwise. The listeners capture
        // this item, so a rebind replaces them with the new links.
        return containerView.findViewById<TextView>(R.id.tv_item_payment_policies_tos)?.run {
            this.setOnClickListener {
                onPrivacyLinkClick.invoke(containerView.context.getString(R.string.terms_of_service_uppercase) to item.termsOfServiceLink)
            }
        }
    }
}
