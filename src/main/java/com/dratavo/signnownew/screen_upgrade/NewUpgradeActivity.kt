/*
 * Shows a subscription paywall with one-month and twelve-month versions of a business plan and a
 * premium plan, and lets the user pick one and buy it through the presenter. onCreate fills the
 * four plan views from the presenter's paywalls, then shows the twelve-month pair by default. The
 * period selector swaps which pair is visible. Each plan click resets the other views, records
 * selectedPlan and recomputes the buy button's enabled state and label from the views' purchased
 * and selected flags. A successful purchase returns the product id to the caller as an OK result.
 */
package com.dratavo.signnownew.screen_upgrade

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.createIntent
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.view.dialog.BaseDialog
import com.dratavo.signnownew.view.dialogues.void_subscription.ContactSupportSubscriptionDialog
import com.dratavo.signnownew.view.payment.PaymentPlanPeriodSelector
import com.dratavo.signnownew.view.payment.PaymentPlanView
import com.signnow.android.appliance.R
import org.koin.android.ext.android.get

class NewUpgradeActivity : BaseActivityWithLoading(), NewUpgradeView, BaseDialog.OnDialogDismissListener {

    companion object {
        fun launch(activity: AppCompatActivity) {
            // The same request code is used by both launch overloads, so a caller can match the
            // result that showPurchaseSuccess sets.
            activity.startActivityForResult(openUpgradeScreen(activity), 7512)
        }

        fun launch(fragment: Fragment) {
            fragment.startActivityForResult(fragment.context?.let { openUpgradeScreen(it) }, 7512)
        }
    }

    /**
     * Resolved from Koin on first access. onCreate touches it first, through attachView, before
     * any paywall data is read.
     */
    private val presenter: NewUpgradePresenter by lazy {
        get<NewUpgradePresenter>()
    }

    /**
     * Read from the presenter once and cached for the activity's lifetime. Null means the account
     * has no active paywall, which is what lets the first-start auto-selection run.
     */
    private val activePaywall: PaywallProvider.PaywallData? by lazy {
        presenter.getActivePaywall()
    }

    /**
     * Assigned only by the select and click paths, and each of them also calls
     * enableSubscriptionBtn. Those are the only calls that can enable the button, so its click
     * handler can read this only after it has been set.
     */
    private lateinit var selectedPlan: PaywallProvider.PaywallData

    /**
     * Cleared by setViewsAsDefault on the first plan click. From then on, period switches no
     * longer auto-select the business plan.
     */
    private var isFirstScreenStart: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade_new)
        setTitle(R.string.subscription_activity__title_upgrade)

        presenter.attachView(this)

        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        with(findViewById<PaymentPlanPeriodSelector>(R.id.ppv_activity_upgrade_type_selector)) {
            setOnPeriodChanged(onPaymentPeriodChange)
        }

        setDataToViews()
        // Starts the button disabled. Unless the auto-selection in show12MonthViews runs, the
        // button stays off until the user taps a plan.
        enableSubscriptionBtn(false)
        updateRenewalDate()

        initListeners()

        AnalyticsTracker.SessionManager.getPaymentPageExperiment()?.trackPaymentPageOpened()
        AnalyticsTracker.SessionManager.getNativePaymentsExperiment()?.trackPaymentScreenOpened()

        // Runs after setDataToViews so that the auto-selection reads plan data that has already
        // been filled in.
        show12MonthViews()
    }

    private fun ifBusinessPremiumSelected(): Boolean {
        return findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business_premium).isSelectedPlan ||
                findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business_premium).isSelectedPlan
    }

    private fun ifBusinessPremiumPurchasedAndBusinessSelected(): Boolean {
        return (findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business_premium).isPurchased ||
                findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business_premium).isPurchased) &&
                (findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).isSelected ||
                        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).isSelected)
    }

    private fun ifBusinessPurchasedAndPremiumSelected(): Boolean {
        return (findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).isPurchased ||
                findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).isPurchased) &&
                (findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business_premium).isSelectedPlan ||
                        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business_premium).isSelectedPlan)
    }

    /**
     * The policy and terms labels are looked up with safe calls, so a layout without them is
     * tolerated. The buy button is looked up without one.
     */
    private fun initListeners() {
        findViewById<TextView>(R.id.tv_new_upgrade_policy)?.setOnClickListener {
            startActivity(createIntent(
                    this@NewUpgradeActivity,
                    getString(R.string.privacy_policy_uppercase),
                    "https://www.company.example/privacy_policy"))
        }

        findViewById<TextView>(R.id.tv_new_upgrade_terms)?.setOnClickListener {
            startActivity(createIntent(
                    this@NewUpgradeActivity,
                    getString(R.string.terms_of_service_uppercase),
                    "https://www.company.example/terms"))
        }

        findViewById<Button>(R.id.btn_activity_upgrade).setOnClickListener {
            // The activity itself is passed along with the chosen plan's product id for the
            // purchase flow.
            presenter.buySubscription(selectedPlan.productId, this)
        }
    }

    private fun select12MonthBusinessPlan() {
        // Acts only when there is no active paywall and no plan has been tapped yet. In that case
        // activePaywall is null, so the enable check is true by short-circuit and the !! is never
        // reached.
        if (activePaywall == null && isFirstScreenStart) {
            findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).setState(334)
            enableSubscriptionBtn(activePaywall == null ||
                    findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).planData > activePaywall!!)
            selectedPlan = findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).planData
        }
    }

    private fun select1MonthBusinessPlan() {
        if (activePaywall == null && isFirstScreenStart) {
            findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).setState(334)
            enableSubscriptionBtn(activePaywall == null ||
                    findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).planData > activePaywall!!)
            selectedPlan = findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).planData
        }
    }

    private fun setDataToViews() {
        // Items with a term other than 1 or 12, or a type other than "business" or "premium", are
        // ignored. If two items map to the same view, the later one overwrites its data and click
        // listener.
        for (item in presenter.getPaywalls()) {
            if (item.term == 1) {
                when (item.type) {
                    "business" -> {
                        init1MonthBusinessPlanView(item)
                    }
                    "premium" -> {
                        init1MonthPremiumPlanView(item)
                    }
                }
            } else if (item.term == 12) {
                when (item.type) {
                    "business" -> {
                        init12MonthBusinessPlanView(item)
                    }
                    "premium" -> {
                        init12MonthPremiumPlanView(item)
                    }
                }
            }
        }
    }

    private fun init12MonthBusinessPlanView(paywall: PaywallProvider.PaywallData) {
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).apply {
            setPlanData(paywall)
            // A view is flagged only when its data equals the cached active paywall, so at most
            // the matching plan shows as current. State 335 is applied before 334, following the
            // existing comment.
            if (paywall == activePaywall) {
                // mark as purchased, then as selected
                setState(335)
                setState(334)
            }
            setOnClickListener { setSelectedOnly12MonthBusinessPlan(this) }
        }
    }

    private fun init12MonthPremiumPlanView(paywall: PaywallProvider.PaywallData) {
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business_premium).apply {
            setPlanData(paywall)
            // Compares against a fresh presenter call, not the cached activePaywall.
            if (paywall == presenter.getActivePaywall()) {
                setState(335)
                setState(334)
            }
            setOnClickListener { setSelectedOnly12MonthPremiumPlan(this) }
        }
    }

    private fun init1MonthBusinessPlanView(paywall: PaywallProvider.PaywallData) {
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).apply {
            setPlanData(paywall)
            if (paywall == activePaywall) {
                setState(335)
                setState(334)
            }
            setOnClickListener { setSelectedOnly1MonthBusinessPlan(this) }
        }
    }

    private fun init1MonthPremiumPlanView(paywall: PaywallProvider.PaywallData) {
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business_premium).apply {
            setPlanData(paywall)
            if (paywall == activePaywall) {
                setState(335)
                setState(334)
            }
            setOnClickListener { setSelectedOnly1MonthPremiumPlan(this) }
        }
    }

    /**
     * The four setSelectedOnly methods have the same shape: clear the other three views, set every
     * view to state 333, give the tapped view 334, record its data, then recompute the button. The
     * button label reads the views' flags, so it has to be recomputed after the new state is set.
     */
    private fun setSelectedOnly12MonthBusinessPlan(view: PaymentPlanView) {
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business_premium).reset()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).reset()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business_premium).reset()
        setViewsAsDefault()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).setState(334)
        selectedPlan = findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).planData
        // Enabled only if the chosen plan compares greater than the active one. Tapping the active
        // plan itself, or anything that compares lower, leaves the button disabled.
        enableSubscriptionBtn(activePaywall == null || findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).planData > activePaywall!!)
        view.markSelected()
    }

    private fun setSelectedOnly12MonthPremiumPlan(view: PaymentPlanView) {
        setViewsAsDefault()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).reset()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).reset()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business_premium).reset()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business_premium).setState(334)
        selectedPlan = findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business_premium).planData
        enableSubscriptionBtn(activePaywall == null || findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business_premium).planData > activePaywall!!)
        view.markSelected()
    }

    private fun setSelectedOnly1MonthBusinessPlan(view: PaymentPlanView) {
        setViewsAsDefault()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).reset()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business_premium).reset()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business_premium).reset()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).setState(334)
        selectedPlan = findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).planData
        enableSubscriptionBtn(activePaywall == null || findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).planData > activePaywall!!)
        view.markSelected()
    }

    private fun setSelectedOnly1MonthPremiumPlan(view: PaymentPlanView) {
        setViewsAsDefault()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).reset()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business_premium).reset()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).reset()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business_premium).setState(334)
        selectedPlan = findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business_premium).planData
        enableSubscriptionBtn(activePaywall == null || findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business_premium).planData > activePaywall!!)
        view.markSelected()
    }

    /**
     * Besides restoring the base state on all four views, this marks that the user has made a
     * choice, which stops later auto-selection.
     */
    private fun setViewsAsDefault() {
        isFirstScreenStart = false
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).setState(333)
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business_premium).setState(333)
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).setState(333)
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business_premium).setState(333)
    }

    /**
     * With no active paywall on first start, both business views get state 334. The twelve-month
     * call runs last, so selectedPlan ends up holding the twelve-month business data while the
     * one-month view stays hidden.
     */
    private fun show12MonthViews() {
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).show()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business_premium).show()

        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).hide()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business_premium).hide()

        select1MonthBusinessPlan()
        select12MonthBusinessPlan()
    }

    /**
     * Selects only the one-month business plan. After the first tap, switching period changes
     * visibility only, and selectedPlan keeps the last tapped plan even if that plan is now
     * hidden.
     */
    private fun show1MonthViews() {
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business).show()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_1_month_business_premium).show()

        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business).hide()
        findViewById<PaymentPlanView>(R.id.ppv_activity_upgrade_12_month_business_premium).hide()

        select1MonthBusinessPlan()
    }

    /**
     * This is a property initializer, so it is set during construction and is already non-null
     * when onCreate passes it to the selector. Values other than 1 and 12 are ignored.
     */
    private val onPaymentPeriodChange: (Int) -> Unit = { month: Int ->
        when (month) {
            1 -> show1MonthViews()
            12 -> show12MonthViews()
            else -> {
                // nothing
            }
        }
    }

    private fun updateRenewalDate() {
        // When the presenter has no renewal date, the text view keeps whatever the layout gives
        // it.
        presenter.getRenewalDate()?.let {
            val renewalDateTextView = findViewById<TextView>(R.id.tv_subscription_renews_on)
            renewalDateTextView.text = String.format(getString(R.string.activity_upgrade_renew), it)
        }
    }

    /**
     * The alpha is 1.0 when enabled and 0.3 when disabled. The label is picked by priority: first
     * a purchased business plan with a premium plan selected, then a purchased premium plan with a
     * business plan selected, then any premium selection, and otherwise the default upgrade text.
     */
    private fun enableSubscriptionBtn(enable: Boolean) {
        findViewById<Button>(R.id.btn_activity_upgrade).isEnabled = enable
        if (enable) {
            findViewById<Button>(R.id.btn_activity_upgrade).alpha = 1.0f
        } else {
            findViewById<Button>(R.id.btn_activity_upgrade).alpha = 0.3f
        }

        if (ifBusinessPurchasedAndPremiumSelected()) {
            findViewById<Button>(R.id.btn_activity_upgrade).text = getString(R.string.activity_upgrade_to_premium)
        } else {
            if (ifBusinessPremiumPurchasedAndBusinessSelected()) {
                findViewById<Button>(R.id.btn_activity_upgrade).text = getString(R.string.activity_upgrade_btn)
            } else {
                if (ifBusinessPremiumSelected()) {
                    findViewById<Button>(R.id.btn_activity_upgrade).text = getString(R.string.activity_upgrade_premium_btn)
                } else {
                    findViewById<Button>(R.id.btn_activity_upgrade).text = getString(R.string.activity_upgrade_btn)
                }
            }
        }
    }

    override fun onSetupFinished() {
        // This dialog's dismissal comes back through onDialogDismissed, where the contact-support
        // id closes the screen.
        ContactSupportSubscriptionDialog().show(supportFragmentManager, "")

        AnalyticsTracker.SessionManager.getNativePaymentsExperiment()?.trackProxyScreenOpened()
    }

    override fun onDialogDismissed(dialogId: String) {
        // Dismissals with any other id are ignored and leave the activity open.
        when (dialogId) {
            "CONTACT_SUPPORT_DIALOG_ID" -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // The presenter is detached before super.onDestroy, so it stops calling back into this
        // view while the view is being torn down.
        presenter.onViewDetached()
        AnalyticsTracker.SessionManager.getNativePaymentsExperiment()?.trackPaymentPageClosed()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The Up button goes through onBackPressed so that the close event is tracked. The item is
        // still passed to super afterwards.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // The close event is tracked after super.onBackPressed, which normally finishes the
        // activity. onDestroy separately reports closing to the native-payments experiment.
        AnalyticsTracker.SessionManager.getPaymentPageExperiment()?.trackPaymentPageClosed()
    }

    override fun showPurchaseSuccess(googleProductId: String) {
        val intent = Intent()
        // The caller reads the purchased product id under this extra key. The result is set before
        // finish so that it is delivered with the close.
        intent.putExtra("gegnfnbo7", googleProductId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
