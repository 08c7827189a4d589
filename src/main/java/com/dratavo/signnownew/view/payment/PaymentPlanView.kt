package com.dratavo.signnownew.view.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dratavo.signnownew.screen_upgrade.PaywallProvider
import com.signnow.android.appliance.R

/**
 * One plan on the upgrade screen: name, period and price, a "current plan" mark when it is
 * purchased, and a highlighted frame while it is the selected plan.
 *
 * States for [setState]: [STATE_DEFAULT] (not selected), [STATE_SELECTED], [STATE_PURCHASED].
 */
class PaymentPlanView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameView: TextView
    private val periodView: TextView
    private val purchasedView: TextView
    private val priceView: PaymentPlanPriceView
    private var plan: PaywallProvider.PaywallData? = null

    val planData: PaywallProvider.PaywallData
        get() = plan!!

    var isSelectedPlan = false
        private set

    var isPurchased = false
        private set

    init {
        orientation = HORIZONTAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        LayoutInflater.from(context).inflate(R.layout.view_payment_plan, this)
        nameView = findViewById(R.id.tv_payment_plan_name)!!
        periodView = findViewById(R.id.tv_payment_plan_period)!!
        purchasedView = findViewById(R.id.tv_payment_plan_purchased)!!
        priceView = findViewById(R.id.pppv_payment_plan_price)!!
        updateBackground()
    }

    fun setPlanData(paywall: PaywallProvider.PaywallData) {
        plan = paywall
        nameView.text = paywall.planName
        periodView.text = paywall.periodLabel
        priceView.updateState(paywall.price.currencySign, paywall.price.monthlyPrice, null)
    }

    fun setState(state: Int) {
        when (state) {
            STATE_DEFAULT -> isSelectedPlan = false
            STATE_SELECTED -> isSelectedPlan = true
            STATE_PURCHASED -> {
                isPurchased = true
                purchasedView.visibility = VISIBLE
            }
        }
        updateBackground()
    }

    /** Marks the view itself as selected (the View selected state). */
    fun markSelected() {
        isSelected = true
    }

    /** Clears both the plan selection and the View selected state. */
    fun reset() {
        isSelected = false
        setState(STATE_DEFAULT)
    }

    private fun updateBackground() {
        setBackgroundColor(
                ContextCompat.getColor(context, if (isSelectedPlan) R.color.divider_light else R.color.white)
        )
    }

    companion object {
        const val STATE_DEFAULT = 333
        const val STATE_SELECTED = 334
        const val STATE_PURCHASED = 335
    }
}
