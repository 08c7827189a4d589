package com.dratavo.signnownew.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.signnow.android.appliance.R

/**
 * Settings row: a title, an optional description under it and a switch; a tap anywhere on the row
 * toggles the switch.
 */
class SnSwitchSettingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val descriptionView: TextView
    private val switchView: SwitchCompat

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_sn_switch_setting, this)
        titleView = findViewById(R.id.tv_sn_switch_setting_title)!!
        descriptionView = findViewById(R.id.tv_sn_switch_setting_description)!!
        switchView = findViewById(R.id.sw_sn_switch_setting)!!
        setOnClickListener { switchView.toggle() }
    }

    /**
     * Shows [title], [description] (hidden when null) and the [checked] state; [onCheckedChange]
     * gets every later change, not the initial state.
     */
    fun bind(
            title: String,
            checked: Boolean,
            description: String? = null,
            onCheckedChange: (Boolean) -> Unit
    ) {
        titleView.text = title
        descriptionView.text = description
        descriptionView.visibility = if (description == null) GONE else VISIBLE
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = checked
        switchView.setOnCheckedChangeListener { _, isChecked -> onCheckedChange(isChecked) }
    }

    fun setLabel(title: String, checked: Boolean, description: String?, onCheckedChange: (Boolean) -> Unit) =
            bind(title, checked, description, onCheckedChange)
}
