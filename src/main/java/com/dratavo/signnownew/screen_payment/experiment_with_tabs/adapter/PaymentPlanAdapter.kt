/*
 * Shows a mixed list of plan option rows, dividers and a policies footer in a RecyclerView.
 * setItems replaces the whole list. getItemViewType maps each item's class to a view type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder binds plan options and the
 * policies row, and it passes the privacy link callback down to the policies row.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_tabs.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.PaymentPlanDivider
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.PaymentPlanOption
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.PaymentPlanOptionPrivacyPolicy
import com.dratavo.signnownew.utils.helpers.ViewInflateUtils
import com.signnow.android.appliance.R

class PaymentPlanAdapter(
    private val onPrivacyLinkClick: (Pair<String, String>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter keeps its own list: setItems copies the caller's elements in rather than holding
     * the caller's list.
     */
    private val items: ArrayList<PaymentPlanOption> = ArrayList()

    fun setItems(items: List<PaymentPlanOption>) {
        this.items.clear()
        this.items.addAll(items)
        // Redraws every row, because no diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is a divider, 2 is the policies footer and 0 is any other option;
        // onCreateViewHolder depends on these same numbers.
        return when (items[position]) {
            is PaymentPlanDivider -> 1
            is PaymentPlanOptionPrivacyPolicy -> 2
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlanOptionViewHolder) {
            holder.bind(items[position])

        } else if (holder is PaymentPoliciesViewHolder) {
            // The cast holds because only PaymentPlanOptionPrivacyPolicy items get type 2 and so
            // this holder; dividers need no binding.
            holder.bind(items[position] as PaymentPlanOptionPrivacyPolicy, onPrivacyLinkClick)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> DividerViewHolder(
                ViewInflateUtils.inflateLayout(
                    parent = parent,
                    layout = R.layout.item_payment_with_tabs_divider
                )
            )
            2 -> PaymentPoliciesViewHolder(
                ViewInflateUtils.inflateLayout(
                    parent = parent,
                    layout = R.layout.item_payment_option_policies
                )
            )
            else -> PlanOptionViewHolder(
                ViewInflateUtils.inflateLayout(
                    parent = parent,
                    layout = R.layout.item_payment_plan_option
                )
            )
        }
    }
}
