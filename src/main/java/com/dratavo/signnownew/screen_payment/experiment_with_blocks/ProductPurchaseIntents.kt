/*
 * Builds the launch intent for ProductPurchaseActivity, carrying the product as a parcelable extra
 * under the key that its onCreate reads back.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_blocks

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.ProductContentItem

fun newIntent(from: Context, content: ProductContentItem): Intent {
    return buildIntent(from, content)
}

private fun buildIntent(from: Context, content: ProductContentItem): Intent {
    return Intent(from, ProductPurchaseActivity::class.java)
        .putExtra("dcasf5f", content)
}
