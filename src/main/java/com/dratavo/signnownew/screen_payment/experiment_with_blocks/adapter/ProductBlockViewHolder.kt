/*
 * Fills one product block row from a ProductContentItem: the name, a tag, a description and a
 * monthly price made from the currency symbol and the amount. The tag's colours, icon and text
 * depend on whether the item is the current plan. Each view is looked up by id and skipped if
 * absent, and a click on the whole row calls the given callback with the item.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_blocks.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.ProductContentItem
import com.dratavo.signnownew.utils.helpers.setBackgroundTint
import com.dratavo.signnownew.utils.helpers.setHtmlText
import com.dratavo.signnownew.utils.helpers.setTextColorRes
import com.dratavo.signnownew.utils.helpers.tintCompoundDrawables
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer
import java.util.Currency

internal class ProductBlockViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(
        item: ProductContentItem,
        onBlockClick: (item: ProductContentItem) -> Unit
    ) {
        containerView.findViewById<TextView>(R.id.tv_product_block_name)
            ?.let { it.text = item.name }

        containerView.findViewById<TextView>(R.id.tv_product_block_tag)
            ?.let {

                // For the current plan the tag gets premium colours, a leading tick icon and fixed
                // text. Otherwise the item supplies the colours and text, and the icon is cleared.
                // Both branches set all of these, so a recycled row keeps nothing from its earlier
                // item.
                val tagText = if (item.isCurrent) {
                    containerView.findViewById<TextView>(R.id.tv_product_block_tag)
                        ?.let {
                            setBackgroundTint(it, colorRes = R.color.plan_tag_background_premium)
                            setTextColorRes(it, colorRes = R.color.plan_tag_text_color_premium)
                            it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_tick_dark, 0, 0, 0
                            )
                        }
                    containerView.context.getString(R.string.payment_with_tabs_current_plan)
                } else {
                    containerView.findViewById<TextView>(R.id.tv_product_block_tag)
                        ?.let {
                            setBackgroundTint(it, colorRes = item.tagBackgroundColor())
                            setTextColorRes(it, colorRes = item.tagTextColor())
                            it.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    containerView.context.getString(item.tagTextRes)
                }
                it.text = tagText
            }

        // Runs after the branch above, so whatever drawable the tag now holds is tinted with the
        // premium text colour.
        containerView.findViewById<TextView>(R.id.tv_product_block_tag)
            ?.let { tintCompoundDrawables(it, R.color.plan_tag_text_color_premium) }

        containerView.findViewById<TextView>(R.id.tv_product_block_description)
            ?.let { it.text = containerView.context.getString(item.descriptionRes) }

        // Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO
        // 4217 code. The symbol depends on the default locale, so USD may show as "$" or as "US$".
        val currency = Currency.getInstance(item.price.currencyCode)
        val pricePerMonth = containerView.context.getString(
            R.string.plan_block_per_month_price,
            currency.symbol,
            item.price.amount
        )
        containerView.findViewById<TextView>(R.id.tv_product_block_per_month_price)
            ?.let { setHtmlText(it, pricePerMonth) }

        containerView.setOnClickListener { onBlockClick(item) }
    }
}
