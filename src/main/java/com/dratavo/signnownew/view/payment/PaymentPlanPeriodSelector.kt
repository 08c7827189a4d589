/*
 * A horizontal two-option selector for a subscription period of 12 or 1 months. Construction
 * inflates the layout, wires both text views and builds the two-line annual label. A tap stores
 * its period, styles the tapped view as selected and the other as unselected, then notifies the
 * optional listener. The listener is never called during construction, so callers only hear about
 * changes made by taps.
 */
package com.dratavo.signnownew.view.payment

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import ui.view.text.style.TextStyler
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.view.text.TextSizeColorSpan
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.view_payment_plan_selector.view.*

/**
 * Two buttons, that allow user to select the subscription period.
 * Available values, in months: 1 and 12
 * */
class PaymentPlanPeriodSelector @JvmOverloads constructor(
        context: Context, val attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // When null, taps still update the period and styles but notify no one.
    private var onPeriodChanged: ((period: Int) -> Unit)? = null
    // Only the two click handlers change it, to 12 or 1; it stays 12 until the monthly option is
    // tapped.
    private var period: Int = 12

    fun setOnPeriodChanged(listener: ((period: Int) -> Unit)?) {
        onPeriodChanged = listener
    }

    init {
        orientation = HORIZONTAL
        // Passing this as the root attaches the inflated views before the synthetic accessors
        // below look them up.
        LayoutInflater.from(context).inflate(R.layout.view_payment_plan_selector, this)

        tv_activity_upgrade_annual.setOnClickListener {
            period = 12
            TextStyler.applyStyle(
                    tv_activity_upgrade_annual,
                    R.style.PaymentSelectedType
            )
            TextStyler.applyStyle(
                    tv_activity_upgrade_month,
                    R.style.PaymentUnSelectedType
            )
            onPeriodChanged?.invoke(period)
        }

        tv_activity_upgrade_month.setOnClickListener {
            period = 1
            TextStyler.applyStyle(
                    tv_activity_upgrade_month,
                    R.style.PaymentSelectedType
            )
            TextStyler.applyStyle(
                    tv_activity_upgrade_annual,
                    R.style.PaymentUnSelectedType
            )
            onPeriodChanged?.invoke(period)
        }

        setAnnuallyTypeText()
    }

    private fun setAnnuallyTypeText() {
        val annuallyString = ResourceUtils.getString(R.string.activity_upgrade_annually)

        val fullString = "$annuallyString\n" +
                "${ResourceUtils.getString(R.string.payment_plan_save)}"

        val spannableString = SpannableString(fullString)
        // The span starts at the end of the first line, so it covers the newline and the whole
        // second line; for example, an 8-character first line and a 4-character second line give a
        // span from 8 to 13.
        spannableString.setSpan(
                TextSizeColorSpan(ResourceUtils.getColor(R.color.colorBestValue)),
                annuallyString.length,
                fullString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tv_activity_upgrade_annual.setText(spannableString, TextView.BufferType.SPANNABLE)
    }
}
