/*
 * Card that inflates its layout into itself and looks up the body text and the action button once.
 * Each setter writes straight to one of those views, so the text, label and handler can be set in
 * any order.
 */
package com.dratavo.signnownew.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.signnow.android.appliance.R

/** Card with a body text and one action button under it. */
class SnInformationCard @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val bodyView: TextView
    private val actionButton: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sn_information_card, this, true)
        bodyView = findViewById(R.id.tv_sn_information_card_body)!!
        actionButton = findViewById(R.id.btn_sn_information_card_action)!!
    }

    fun setBody(body: CharSequence) {
        bodyView.text = body
    }

    fun setActionButtonText(text: String) {
        actionButton.text = text
    }

    fun setActionButtonClickListener(onClick: () -> Unit) {
        // A later call replaces this listener, so only the last handler given runs.
        actionButton.setOnClickListener { onClick() }
    }
}
