/*
 * Shows a paged subscription screen where each page is one product, with a tab strip above, a row
 * of coloured tag labels, and two purchase buttons below. Plan data arrives from the view model's
 * plansDetails stream, and initUi turns it into product items and wires the pager callback and
 * buttons. showProductsData then fills the pager, attaches the tabs and creates tabs and tags in
 * product order, so a page position, a tab index and a tag's child index all refer to the same
 * product. Each page selection recolours the tabs, shows one tag, records the selected item for
 * the buttons, and restyles the buttons by comparing that page with the active product. Purchase
 * results become the activity result, and a contact-support event opens a dialog whose dismissal
 * closes the screen.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_tabs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.adapter.PaymentTabsAdapter
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.ProductContentItem
import com.dratavo.signnownew.screen_upgrade.PlanDetails
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.TextViewUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.setActive
import com.dratavo.signnownew.utils.helpers.show2
import com.dratavo.signnownew.view.dialog.BaseDialog
import com.dratavo.signnownew.view.dialogues.void_subscription.ContactSupportSubscriptionDialog
import com.dratavo.signnownew.view.sn_toolbar.SnSimpleToolbarContainer
import com.signnow.android.appliance.R
import java.util.Currency
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpgradeActivityWithTabs : BaseMVVMActivityV2<UpgradeActivityViewModel>(),
    BaseDialog.OnDialogDismissListener {

    /**
     * Resolved lazily through Koin on first access; the observers, the purchases and the content
     * lookups below all use this one instance.
     */
    override val vm: UpgradeActivityViewModel by viewModel()

    companion object {

        // Starts the screen with a plain explicit intent that carries no extras or flags.
        fun start(context: Context) {
            Intent(context, UpgradeActivityWithTabs::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    /**
     * Assigned only in onPageSelected; both purchase buttons read its monthly or annual sku, so
     * they act on the product of the last selected page.
     */
    private lateinit var selectedProductContentItem: ProductContentItem

    private fun observeData() {

        val viewModel = vm

        // Each emission rebuilds the UI from the plan list through initUi.
        observe(viewModel.plansDetails) {
            initUi(it)
        }

        // Only stores an OK result with the purchase value under this extra key; the screen stays
        // open.
        observe(viewModel.purchaseResult) {
            val intent = Intent().apply {
                putExtra("gegnfnbo7", it)
            }

            ActivityUtils.setResult(this, Activity.RESULT_OK, intent)
        }

        observe(viewModel.contactSupportEvent) {
            showContactSupportSubscriptionDialog()
        }
    }

    /**
     * Converts the plans to product items once, and the page callback captures that list, so every
     * later position indexes into this same list.
     */
    private fun initUi(purchases: List<PlanDetails>) {

        val products = vm.getProductsContentList(purchases)

        AnalyticsTracker.paymentScreenTracker?.trackPaymentPageLoaded()

        findViewById<SnSimpleToolbarContainer>(R.id.toolbar_payment_tabs)?.hideDivider()

        //disable default indicator
        findViewById<TabLayout>(R.id.tabLayout)?.setSelectedTabIndicator(null)

        // ViewPager2 hosts its pages in an internal RecyclerView at child 0; if that child is
        // something else, the as? cast yields null and overscroll stays untouched.
        findViewById<ViewPager2>(R.id.viewpager)?.let {
            val recycler = it.getChildAt(0) as? RecyclerView
            recycler?.overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Registered before showProductsData sets the adapter, so selections caused later by
        // setCurrentItem are delivered here too.
        findViewById<ViewPager2>(R.id.viewpager).registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateTabsTextColor(position)
                    updateTabIndicatorVisibility(position)

                    // Button restyling is posted to run after this callback returns, while the
                    // selected item below is assigned at once, so a click in between already uses
                    // the new product.
                    findViewById<ViewPager2>(R.id.viewpager)?.post {
                        updateButtons(
                            products[position],
                            products
                        )
                    }

                    selectedProductContentItem = products[position]
                }
            }
        )

        findViewById<Button>(R.id.btn_payment_with_tabs_monthly)?.setOnClickListener {
            vm.purchase(
                selectedProductContentItem.monthlyPlan.sku,
                this
            )
        }

        findViewById<Button>(R.id.btn_payment_with_tabs_annually)?.setOnClickListener {
            vm.purchase(
                selectedProductContentItem.annualPlan.sku,
                this
            )
        }

        showProductsData(products)
    }

    /**
     * The order matters: TabLayoutMediator.attach needs the pager adapter already set, and the
     * mediator creates the tabs with TabConfigurator's custom view, which createTabs then fills;
     * running createTabs earlier would find no custom views.
     */
    private fun showProductsData(products: List<ProductContentItem>) {
        findViewById<ViewPager2>(R.id.viewpager)?.adapter =
            PaymentTabsAdapter(this, products)

        TabLayoutMediator(
            findViewById(R.id.tabLayout),
            findViewById(R.id.viewpager),
            TabConfigurator
        ).attach()

        createTabs(products)

        //select the tab of the active product
        products.forEachIndexed { index, item ->
            if (item.isActive) {
                // The pager only moves if it isn't already on that index; if several items are
                // active, each is jumped to in turn and the last one stays selected.
                if (findViewById<ViewPager2>(R.id.viewpager)?.currentItem != index) {
                    findViewById<ViewPager2>(R.id.viewpager)?.setCurrentItem(index, true)
                }
            }
        }
    }

    /**
     * Hands the active subscription to the page fragment currently shown. The lookup uses the tag
     * "f" plus the current page index, which is the tag FragmentStateAdapter gives a page when
     * item ids equal positions. It runs 100 ms later on the pager's queue, and if no
     * PaymentPlanPageFragment carries that tag, nothing is set.
     */
    private fun setCurrentPlanIfNeeded() {
        val plan = vm.getActiveSubscription()

        findViewById<ViewPager2>(R.id.viewpager)?.postDelayed({
            val fragment = supportFragmentManager.findFragmentByTag(
                "f${findViewById<ViewPager2>(R.id.viewpager).currentItem}"
            )

            val pageFragment = fragment as? PaymentPlanPageFragment ?: return@postDelayed
            pageFragment.setCurrentPlan(plan)
        }, 100)
    }


    /**
     * The texts are always refreshed first; the block below then picks the button state by
     * comparing the shown product's index with that of the first active one.
     */
    private fun updateButtons(
        currentContentItem: ProductContentItem,
        totalProducts: List<ProductContentItem>
    ) {
        //annual subscription button texts
        val annualSubscriptionText = getString(
            R.string.payment_with_tabs_btn_annually_short,
            currentContentItem.annualPlan.formattedPrice
        )
        val annualSubscriptionTextFull = getString(
            R.string.payment_with_tabs_btn_annually_full,
            currentContentItem.annualPlan.formattedPrice
        )

        findViewById<Button>(R.id.btn_payment_with_tabs_monthly)?.let {
            TextViewUtils.setHtmlText(
                it,
                getString(
                    R.string.payment_with_tabs_btn_monthly_short,
                    currentContentItem.monthlyPlan.formattedPrice
                )
            )
        }

        // The full annual text replaces the short one only while this product's monthly plan is
        // current.
        findViewById<Button>(R.id.btn_payment_with_tabs_annually)?.let {
            TextViewUtils.setHtmlText(
                it,
                if (currentContentItem.monthlyPlan.isCurrent) annualSubscriptionTextFull else annualSubscriptionText
            )
        }

        findViewById<TextView>(R.id.tv_payment_with_tabs_price_per_month)?.let {
            TextViewUtils.setHtmlText(
                it,
                getPriceText(
                    currentContentItem.annualPlan,
                    R.string.plan_tag_per_month_price
                )
            )
        }


        // indexOfFirst gives -1 when no product is active; then currentIndex < activeSub never
        // holds and isActive is false, so the last branch disables the block.
        val activeSub = totalProducts.indexOfFirst { it.isActive }

        // indexOf matches by equals and returns the first matching position.
        val currentIndex = totalProducts.indexOf(currentContentItem)

        // Example with products [A, B, C] and B active: page A gives 0 < 1 and enables the block,
        // page B takes the active branch, and page C gives 2 > 1 with isActive false, so the block
        // is disabled.
        if (currentIndex < activeSub) {
            //selected product comes before the active one
            enableSubscriptionBlock(true)
        } else if (currentContentItem.isActive) {
            //selected product is the active one
            if (currentContentItem.monthlyPlan.isCurrent) {
                // The block is enabled first and then partly overridden: the monthly button is
                // hidden, and the annual button and price line get setActive(true), the opposite
                // of what enableSubscriptionBlock(true) just set.
                enableSubscriptionBlock(true)
                //hide monthly
                findViewById<Button>(R.id.btn_payment_with_tabs_monthly)?.hide()
                findViewById<Button>(R.id.btn_payment_with_tabs_annually)?.show2()

                findViewById<TextView>(R.id.tv_payment_with_tabs_price_per_month)?.setActive(true)
                findViewById<Button>(R.id.btn_payment_with_tabs_annually)?.setActive(true)

            } else if (currentContentItem.annualPlan.isCurrent) {
                enableSubscriptionBlock(true)
            } else {
                enableSubscriptionBlock(false)
            }
            // Runs for the active product whichever of the three plan branches was taken.
            setCurrentPlanIfNeeded()
        } else {
            enableSubscriptionBlock(false)
        }

    }

    /**
     * Fills the string with the currency symbol and the monthly price; Currency.getInstance throws
     * IllegalArgumentException unless currencyCode is a valid ISO 4217 code, and the symbol shown
     * depends on the default locale.
     */
    private fun getPriceText(plan: PlanDetails, @StringRes resString: Int): String {
        return getString(
            resString,
            Currency.getInstance(plan.currencyCode).symbol,
            plan.pricePerMonth
        )
    }

    /**
     * Resets every tab description to the label colour and then colours only the selected
     * position's description, so the highlight moves to the new tab instead of building up.
     */
    private fun updateTabsTextColor(position: Int) {
        val tabsCount = findViewById<TabLayout>(R.id.tabLayout).tabCount

        for (i in 0 until tabsCount) {
            findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(i)?.customView?.findViewById<TextView>(
                R.id.tv_payment_tab_description
            )?.let {
                TextViewUtils.setTextColorRes(it, R.color.text_label)
            }
        }

        findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(position)?.customView?.findViewById<TextView>(
            R.id.tv_payment_tab_description
        )?.let {
            TextViewUtils.setTextColorRes(it, R.color.main_primary)
        }
    }

    /**
     * INVISIBLE keeps each hidden tag's space, so with equal weights the shown tag stays above its
     * own tab; child i matches page i because createIndicators adds the tags in product order.
     */
    private fun updateTabIndicatorVisibility(position: Int) {
        val indicatorsCount =
            findViewById<LinearLayout>(R.id.indicators_payment_plans).childCount

        for (i in 0 until indicatorsCount) {
            findViewById<LinearLayout>(R.id.indicators_payment_plans)?.getChildAt(i)?.visibility =
                View.INVISIBLE
        }

        findViewById<LinearLayout>(R.id.indicators_payment_plans)?.getChildAt(position)?.show2()
    }

    private fun createTabs(products: List<ProductContentItem>) {
        fun bindTab(index: Int, content: ProductContentItem) {
            val customView =
                findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(index)?.customView

            // Unknown ids fall back to the pro name, the same as need_to_set_in_future.
            val tabTitleText = when (content.id) {
                "need_to_set_in_future" -> R.string.plans_pro_name
                "business_premium_annually" -> R.string.plans_premium_name_short
                "business_annually" -> R.string.plans_business_name
                else -> R.string.plans_pro_name
            }

            customView?.findViewById<TextView>(R.id.tv_payment_tab_title)
                ?.text = getString(tabTitleText).toUpperCase(Locale.getDefault())

            customView?.findViewById<TextView>(R.id.tv_payment_tab_description)
                ?.let {
                    TextViewUtils.setHtmlText(
                        it,
                        getPriceText(content.annualPlan, R.string.plan_tab_per_month_price)
                    )
                }
        }

        // The tags are created before the tab texts are bound, and both loops follow product
        // order.
        createIndicators(products)

        products.forEachIndexed(::bindTab)
    }

    private fun createIndicators(products: List<ProductContentItem>) {
        fun createTag(textView: TextView, tag: Int) {
            // Zero width with weight 1 gives each tag an equal share of the row's width.
            textView.setLayoutParams(
                LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
            )

            textView.isAllCaps = true

            TextViewUtils.setTextColorRes(textView, R.color.white)

            textView.gravity = Gravity.CENTER

            textView.setText(tag)
        }

        fun createIndicator(planId: String): TextView {

            val textView: TextView =
                TextView(findViewById<LinearLayout>(R.id.indicators_payment_plans).context)

            val text = when (planId) {
                "need_to_set_in_future" -> R.string.plan_payment_pro_tag
                "business_premium_annually" -> R.string.plan_payment_premium_tag
                "business_annually" -> R.string.plan_payment_business_tag
                else -> R.string.plan_payment_pro_tag
            }

            createTag(textView, text)

            // Only business_annually gets the left-hand background; every other id, including
            // unknown ones, gets the right-hand one.
            val bg = when (planId) {
                "need_to_set_in_future" -> R.drawable.tab_indicator_right
                "business_premium_annually" -> R.drawable.tab_indicator_right
                "business_annually" -> R.drawable.tab_indicator_left
                else -> R.drawable.tab_indicator_right
            }

            textView.setBackgroundResource(bg)

            return textView
        }

        // Appends one tag per product and doesn't remove children that are already there.
        products.forEach {
            findViewById<LinearLayout>(R.id.indicators_payment_plans)?.addView(createIndicator(it.id))
        }
    }

    /**
     * Only the contact-support dialog id closes the screen; any other id is ignored.
     */
    override fun onDialogDismissed(dialogId: String) {
        when (dialogId) {
            "CONTACT_SUPPORT_DIALOG_ID" -> {
                finish()
            }
        }
    }

    private fun showContactSupportSubscriptionDialog() {
        val dialog = ContactSupportSubscriptionDialog()

        dialog.show(
            this.supportFragmentManager,
            "ContactSupportSubscriptionDialog"
        )

        AnalyticsTracker.subscriptionTracker?.trackProxyScreenOpened()
    }


    /**
     * Always makes all three views visible, then passes the inverse of enable to setActive, so
     * enable true means setActive(false) on each of them.
     */
    private fun enableSubscriptionBlock(enable: Boolean) {
        findViewById<Button>(R.id.btn_payment_with_tabs_monthly)?.show2()
        findViewById<Button>(R.id.btn_payment_with_tabs_annually)?.show2()

        findViewById<TextView>(R.id.tv_payment_with_tabs_price_per_month)?.show2()

        findViewById<TextView>(R.id.tv_payment_with_tabs_price_per_month)?.setActive(!enable)

        findViewById<Button>(R.id.btn_payment_with_tabs_annually)?.setActive(!enable)

        findViewById<Button>(R.id.btn_payment_with_tabs_monthly)?.setActive(!enable)
    }

    /**
     * The close event is tracked after the default back handling has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AnalyticsTracker.paymentScreenTracker?.trackPaymentPageClosed()
    }

    /**
     * The layout is set before the toolbar lookup, and observeData runs last, so the views initUi
     * looks up already exist when data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.paymentScreenTracker?.trackPaymentPageOpened()

        setContentView(R.layout.activity_upgrade_with_tabs)

        setSupportActionBar(findViewById(R.id.simple_toolbar))

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setTitle(R.string.premium_access_title_subscription)
        }

        observeData()
    }

    /**
     * Returns true for every item, handled or not; home goes through onBackPressed, so its close
     * tracking also runs.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}
