/*
 * Vertical bar that inflates its layout and looks up the primary button once, at construction.
 * Callers set that button's title and click handler, switch it on or off through
 * isEnabledPrimaryAction, and may insert further full-width buttons, each placed before the
 * current last child.
 */
package com.dratavo.signnownew.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.signnow.android.appliance.R

/**
 * Bar at the bottom of a screen with one primary button; [addAction] puts further buttons above
 * it.
 */
class SnBottomSimpleActionsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val primaryButton: Button

    var isEnabledPrimaryAction: Boolean
        get() = primaryButton.isEnabled
        set(value) {
            primaryButton.isEnabled = value
        }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_sn_bottom_simple_actions, this)
        // The !! makes a layout without this id fail at construction instead of leaving a null
        // button for later calls.
        primaryButton = findViewById(R.id.btn_sn_bottom_simple_actions_primary)!!
    }

    fun setPrimaryButton(title: String, onClick: () -> Unit) {
        primaryButton.text = title
        primaryButton.setOnClickListener { onClick() }
        // Visibility is set on every call, so a button hidden in the layout appears once it gets a
        // title and handler.
        primaryButton.visibility = VISIBLE
    }

    /**
     * setTitleBtn, setAction and showAsButton all delegate here unchanged, so each call overwrites
     * the one primary button's title and listener.
     */
    fun setTitleBtn(title: String, onClick: () -> Unit) = setPrimaryButton(title, onClick)

    fun setAction(title: String, onClick: () -> Unit) = setPrimaryButton(title, onClick)

    fun showAsButton(title: String, onClick: () -> Unit) = setPrimaryButton(title, onClick)

    fun addAction(title: String, onClick: () -> Unit) {
        val button = Button(context)
        button.text = title
        button.setOnClickListener { onClick() }
        // Index childCount - 1 inserts before the last child, so added buttons keep call order.
        // For example, with one child P, the first add goes to index 0 and the second to index 1,
        // giving [A, B, P].
        addView(button, childCount - 1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
