/*
 * A LinearLayout that inflates the simple toolbar layout into itself. It colours the toolbar from
 * the first attribute of its styleable, defaulting to transparent.
 */
package com.dratavo.signnownew.view.sn_toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.resources.ResourceIds
import app.resources.StyleableIds
import com.dratavo.signnownew.utils.helpers.hide
import com.signnow.android.appliance.R

class SnSimpleToolbarContainer : LinearLayout {

    constructor(context: Context?) : super(context) {
        initUI(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    /**
     * Does nothing if the inflated layout has no divider view.
     */
    fun hideDivider() {
        findViewById<View?>(ResourceIds.divider_simple_toolbar)?.let { hide(it) }
    }

    private fun initUI(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.sn_simple_toolbar, this)
        val styledAttrs = context?.obtainStyledAttributes(attrs, StyleableIds.SnSimpleToolbarContainer)

        // If no styled attributes are obtained, the colour falls back to 0, which is also fully
        // transparent.
        val backgroundColor = styledAttrs?.getColor(0, ContextCompat.getColor(context, android.R.color.transparent)) ?: 0
        findViewById<Toolbar>(ResourceIds.simple_toolbar).setBackgroundColor(backgroundColor)

        // Returns the TypedArray once its value has been read.
        styledAttrs?.recycle()
    }
}
