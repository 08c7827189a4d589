/*
 * Binds one plan feature row: it sets the title, then picks an icon and colors by whether the
 * feature is enabled in the plan. Every bind resets the text color, tint and icon, so a recycled
 * row keeps nothing from its previous item.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_tabs.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.PaymentPlanOption
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.PaymentPlanOptionPurchasable
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.PaymentPlanOptionWeb
import com.dratavo.signnownew.utils.helpers.TextViewUtils
import com.signnow.android.appliance.R
import android.view.View
import kotlinx.android.extensions.LayoutContainer

class PlanOptionViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: PaymentPlanOption): Unit? {
        // Set to primary here, then overwritten below by the enabled or disabled branch.
        containerView.findViewById<TextView>(R.id.tv_payment_plan_option_title)?.apply {
            TextViewUtils.setTextColorRes(this, R.color.text_primary)
        }
        containerView.findViewById<TextView>(R.id.tv_payment_plan_option_title)?.apply {
            this.text = item.name
        }

        // Default icons: a tick when enabled and a lock when disabled.
        var disableImage = R.drawable.ic_lock_disabled
        var enableImage = R.drawable.ic_tick_dark

        // A web-only option, one that is PaymentPlanOptionWeb but not
        // PaymentPlanOptionPurchasable, shows the web icon in both states.
        if (item !is PaymentPlanOptionPurchasable && item is PaymentPlanOptionWeb) {
            disableImage = R.drawable.ic_web_feature
            enableImage = R.drawable.ic_web_feature
        }

        // Enabled rows use text_primary for the tint and title, and disabled rows use
        // text_secondary. The result is null when the icon view is absent and Unit otherwise.
        return if (item.isEnabled) {
            containerView.findViewById<ImageView>(R.id.iv_payment_plan_option_sign)
                ?.imageTintList = ContextCompat.getColorStateList(containerView.context, R.color.text_primary)
            containerView.findViewById<TextView>(R.id.tv_payment_plan_option_title)?.apply {
                TextViewUtils.setTextColorRes(this, R.color.text_primary)
            }
            containerView.findViewById<ImageView>(R.id.iv_payment_plan_option_sign)?.run {
                setImageResource(enableImage)
            }

        } else {
            containerView.findViewById<ImageView>(R.id.iv_payment_plan_option_sign)
                ?.imageTintList = ContextCompat.getColorStateList(containerView.context, R.color.text_secondary)
            containerView.findViewById<TextView>(R.id.tv_payment_plan_option_title)?.apply {
                TextViewUtils.setTextColorRes(this, R.color.text_secondary)
            }
            containerView.findViewById<ImageView>(R.id.iv_payment_plan_option_sign)?.run {
                setImageResource(disableImage)
            }
        }
    }
}
