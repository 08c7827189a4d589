/*
 * Supplies one ViewPager2 page per ProductContentItem, each a PaymentPlanPageFragment built from
 * the item at that position. The list is fixed when the adapter is created.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_tabs.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.PaymentPlanPageFragment
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.ProductContentItem

class PaymentTabsAdapter(
    fa: FragmentActivity,
    private val fragments: List<ProductContentItem>
) : FragmentStateAdapter(fa) {

    override fun createFragment(position: Int): Fragment {
        return PaymentPlanPageFragment.newInstance(fragments[position])
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
