/*
 * Shows one subscription product and lets the user buy its annual or monthly plan. onCreate reads
 * the ProductContentItem from the launching intent, fills the header and the item list, and starts
 * on the annual plan. The period selector then calls changeBottomView with 0 (annual) or 1
 * (monthly). That call records selectedPlan, relabels the purchase button, points its click at
 * vm.purchase with that plan's id, and deactivates controls for disabled plans or products. When
 * the view model reports a successful purchase, the value is returned to the caller as a RESULT_OK
 * intent extra.
 */
package com.dratavo.signnownew.screen_payment.experiment_with_blocks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.BlankWebViewIntents
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.UpgradeActivityViewModel
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.adapter.PaymentPlanOptionsAdapter
import com.dratavo.signnownew.screen_payment.experiment_with_tabs.data.ProductContentItem
import com.dratavo.signnownew.screen_upgrade.PlanDetails
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.setActive
import com.dratavo.signnownew.utils.helpers.setBackgroundTint
import com.dratavo.signnownew.utils.helpers.setHtmlText
import com.dratavo.signnownew.utils.helpers.setTextColorRes
import com.dratavo.signnownew.utils.helpers.show2
import com.dratavo.signnownew.utils.helpers.tintCompoundDrawables
import com.dratavo.signnownew.view.SnPlanPeriodSelector
import com.dratavo.signnownew.view.decoration.TopBottomSpacingDecoration
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Currency

class ProductPurchaseActivity : BaseMVVMActivityV2<UpgradeActivityViewModel>() {

    companion object {

        /**
         * Started for a result so the caller can read the purchase outcome set in createViewModel;
         * the intent comes from newIntent in this package.
         */
        fun start(from: Activity, content: ProductContentItem) {
            from.startActivityForResult(newIntent(from, content), 123)
        }
    }

    override val vm: UpgradeActivityViewModel by viewModel()

    /**
     * Holds the plan whose id the purchase button sends; it stays null until changeBottomView
     * assigns one.
     */
    private var selectedPlan: PlanDetails? = null
    /**
     * Privacy link clicks arrive as a pair whose first and second values are passed to
     * BlankWebViewIntents.createIntent to open an in-app web view.
     */
    private val adapter = PaymentPlanOptionsAdapter(
        onPrivacyLinkClick = { url ->
            startActivity(BlankWebViewIntents.createIntent(this, url.first, url.second))
        }
    )

    private fun createViewModel() {
        observe(vm.subscriptionPurchasedSuccessfullyLiveData) {
            val intent = Intent().putExtra("gegnfnbo7", it)
            ActivityUtils.setResultWithIntent(this, Activity.RESULT_OK, intent)
        }
    }

    private fun initHeader(product: ProductContentItem) {
        findViewById<TextView>(R.id.tv_product_info_name)?.text = product.name

        // For the current plan, the tag text, colours and leading tick icon are fixed premium
        // values; otherwise all three come from the product's own tag fields.
        findViewById<TextView>(R.id.tv_product_info_tag)?.let { tvTag ->
            if (product.isCurrentPlan) {
                tvTag.setText(R.string.payment_with_tabs_current_plan)
            } else {
                tvTag.setText(product.tag)
            }

            val color = if (product.isCurrentPlan) {
                R.color.plan_tag_text_color_premium
            } else {
                product.tagTextColor
            }

            setTextColorRes(tvTag, color)

            val background = if (product.isCurrentPlan) {
                R.color.plan_tag_background_premium
            } else {
                product.tagBackgroundColor
            }

            setBackgroundTint(tvTag, background)

            if (product.isCurrentPlan) {
                tvTag.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_tick_dark,
                    0,
                    0,
                    0
                )

                tintCompoundDrawables(tvTag, R.color.plan_tag_text_color_premium)
            } else {
                tvTag.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_payment_plan_info)
        setSupportActionBar(findViewById(R.id.simple_toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.premium_access_title_subscription)
        }

        // The observer is registered before the purchase button is wired, so a purchase started
        // from this screen reports its result through it.
        createViewModel()

        // The key must match the one buildIntent writes; the !! makes a launch without this extra
        // fail here.
        val content = intent.getParcelableExtra<ProductContentItem>("dcasf5f")!!

        initHeader(content)

        findViewById<RecyclerView>(R.id.rv_product_info)?.apply {
            layoutManager = LinearLayoutManager(this@ProductPurchaseActivity)
            setHasFixedSize(true)
            addItemDecoration(
                TopBottomSpacingDecoration(
                    bottomOffset = resources.getDimensionPixelOffset(R.dimen.view_padding_24dp)
                )
            )
            adapter = this@ProductPurchaseActivity.adapter
        }
        adapter.setItems(content.items)

        // Annual (type 0) is the default, so the button label and per-month price show the annual
        // plan before the selector reports anything.
        changeBottomView(0, content)

        findViewById<SnPlanPeriodSelector>(R.id.pps_product_info)?.apply {
            onPlanSelected = {
                changeBottomView(it, content)
            }
        }

        // This runs after the initial changeBottomView call, so it replaces the listener set
        // there. It reads selectedPlan at click time and sends an empty id when no plan is
        // selected.
        findViewById<Button>(R.id.btn_product_info)?.setOnClickListener {
            vm.purchase(selectedPlan?.id ?: "", this)
        }
    }

    /**
     * The up arrow behaves like back, and every item is reported as handled by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return true
    }

    /**
     * Type 0 selects the annual plan and 1 the monthly one; any other value leaves selectedPlan
     * and the views as they were, but the product-wide disable still applies.
     */
    private fun changeBottomView(type: Int, product: ProductContentItem) {
        when (type) {
            0 -> {
                selectedPlan = product.getAnnuallyPlan()
                val details = selectedPlan

                details?.let {
                    findViewById<Button>(R.id.btn_product_info)?.let { button -> setHtmlText(
                        button, getString(R.string.payment_with_tabs_btn_annually_full, it.price)
                    ) }

                    findViewById<Button>(R.id.btn_product_info)?.setOnClickListener {
                        vm.purchase(details.id, this)
                    }

                    findViewById<TextView>(R.id.tv_product_info_annually_per_month_price)
                        ?.let { view -> setHtmlText(view, getPriceText(it)) }
                    findViewById<TextView>(R.id.tv_product_info_annually_per_month_price)?.show2()

                    // In annual mode, the button and price text are made active or inactive from
                    // the annual plan alone.
                    findViewById<Button>(R.id.btn_product_info)?.setActive(!it.isDisabled)
                    findViewById<TextView>(R.id.tv_product_info_annually_per_month_price)
                        ?.setActive(!it.isDisabled)
                }
            }
            1 -> {
                selectedPlan = product.getMonthlyPlan()
                val details = selectedPlan

                details?.let { monthly ->
                    findViewById<Button>(R.id.btn_product_info)?.let { button -> setHtmlText(
                        button, getString(R.string.payment_with_tabs_btn_monthly_full, monthly.price)
                    ) }

                    findViewById<Button>(R.id.btn_product_info)?.setOnClickListener {
                        vm.purchase(monthly.id, this)
                    }

                    // INVISIBLE rather than GONE keeps the view's space in the layout while the
                    // per-month price is hidden.
                    findViewById<TextView>(
                        R.id.tv_product_info_annually_per_month_price
                    )?.visibility = View.INVISIBLE

                    // Monthly mode only ever deactivates: if either plan is disabled, both views
                    // go inactive; otherwise they keep the active state last set.
                    if (product.getAnnuallyPlan().isDisabled || monthly.isDisabled) {
                        findViewById<Button>(R.id.btn_product_info)?.setActive(false)
                        findViewById<TextView>(
                            R.id.tv_product_info_annually_per_month_price
                        )?.setActive(false)
                    }
                }
            }
        }

        // This runs last, so a disabled product overrides any per-plan active state set above.
        disableSubscriptionBlockIfNeeded(product)
    }

    private fun disableSubscriptionBlockIfNeeded(product: ProductContentItem) {
        if (!product.isEnabled) {
            findViewById<Button>(R.id.btn_product_info)?.setActive(false)
            findViewById<TextView>(R.id.tv_product_info_annually_per_month_price)?.setActive(false)
        }
    }

    /**
     * The currency symbol comes from the plan's ISO 4217 code and the default locale, so "USD"
     * gives "$" in a US locale; Currency.getInstance throws IllegalArgumentException for an
     * unknown code.
     */
    private fun getPriceText(plan: PlanDetails): String {

        val currencySymbol = Currency.getInstance(plan.currencyCode).symbol
        return getString(R.string.plan_tag_per_month_price, currencySymbol, plan.amount)
    }
}
