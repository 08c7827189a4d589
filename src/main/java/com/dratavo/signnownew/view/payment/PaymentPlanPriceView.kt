/*
 * Shows a plan price with a currency sign and an optional description; the layout is inflated at
 * construction and updateState fills in the values.
 */
package com.dratavo.signnownew.view.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.view_payment_plan_price.view.*

class PaymentPlanPriceView @JvmOverloads constructor(
        context: Context, val attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_payment_plan_price, this)
    }

    // A null currency or price keeps whatever text was shown before. A null or blank description
    // hides its view, while any other value shows and sets it. The price comes from
    // Float.toString, so 10f displays as 10.0.
    fun updateState(currency: String?, price: Float?, description: String?) {
        currency?.let {
            tv_payment_plan_price_currency_sign?.text =  it
        }

        price?.let {
            tv_payment_plan_price?.text = it.toString()
        }

        if (!description.isNullOrBlank()) {
            tv_payment_plan_price_description.show()
            tv_payment_plan_price_description.text = description
        } else {
            tv_payment_plan_price_description.hide()
        }
    }
}
