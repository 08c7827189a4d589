/*
 * Shows ProductContentItem entries as clickable blocks in a RecyclerView. setItems fills the
 * backing list, onCreateViewHolder inflates item_product_block for each row, and onBindViewHolder
 * passes each item and the shared click callback to ProductBlockViewHolder.bind.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_blocks.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.ProductContentItem
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.setAll
import com.signnow.android.appliance.R

internal class ProductBlockAdapter(
    private val onBlockClick: (item: ProductContentItem) -> Unit
) : RecyclerView.Adapter<ProductBlockViewHolder>() {

    private val items = mutableListOf<ProductContentItem>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ProductBlockViewHolder, position: Int) {
        holder.bind(items[position], onBlockClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductBlockViewHolder {
        return ProductBlockViewHolder(
            containerView = parent.inflateLayout(R.layout.item_product_block)
        )
    }

    fun setItems(newItems: List<ProductContentItem>) {
        items.setAll(newItems)
        // Every row is redrawn on each call because no per-item change set is computed. The list
        // must be updated before this notify so that the item count matches.
        notifyDataSetChanged()
    }
}
