package com.dratavo.signnownew.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.signnow.android.appliance.R

/**
 * Settings row that leads to another settings screen: a title and an arrow; a tap runs the bound
 * action.
 */
class SnSettingHolderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_sn_setting_holder, this)
        titleView = findViewById(R.id.tv_sn_setting_holder_title)!!
    }

    fun bind(title: String, onClick: () -> Unit) {
        titleView.text = title
        setOnClickListener { onClick() }
    }
}
