/*
 * Horizontal pair of buttons inflated from a layout and looked up once. Each setter gives one
 * button its title and click handler. A later call to the same setter replaces both, and the two
 * buttons are set independently.
 */
package com.dratavo.signnownew.view.actionsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.signnow.android.appliance.R

/** The two buttons under the sort sheet: a secondary one on the left and the main one on the right. */
class SortActionsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mainButton: Button
    private val secondaryButton: Button

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_sort_actions, this)
        // Both ids must exist in the inflated layout, or construction fails at the !!.
        mainButton = findViewById(R.id.btn_sort_actions_main)!!
        secondaryButton = findViewById(R.id.btn_sort_actions_secondary)!!
    }

    fun setMainAction(title: String, action: () -> Unit) {
        mainButton.text = title
        mainButton.setOnClickListener { action() }
    }

    fun setSecondaryAction(title: String, action: () -> Unit) {
        secondaryButton.text = title
        secondaryButton.setOnClickListener { action() }
    }
}
