/*
 * Shows a fixed list of billing SkuDetails in RecyclerView rows built from the platform's two-line
 * list layout, with the title above the subscription period. Each bound row's click hands its
 * product to the callback, and the adapter never changes the list.
 */
package com.dratavo.signnownew.screen_upgrade

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails

/** Lists the products on the test payment screen; a tap hands the product to [onClick]. */
class ProductsAdapter(
    private val items: List<SkuDetails>,
    private val onClick: (SkuDetails) -> Unit
) : RecyclerView.Adapter<ProductsAdapter.ProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(android.R.id.text1)?.text = item.title
        holder.itemView.findViewById<TextView>(android.R.id.text2)?.text = item.subscriptionPeriod
        // The listener is set again on every bind, so a recycled row always reports the item it
        // shows now, not the one it showed before.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
