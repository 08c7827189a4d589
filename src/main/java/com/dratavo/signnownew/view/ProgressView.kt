/*
 * A frame view that inflates widget_progress_view into itself and can show a message in that
 * layout's text view.
 */
package com.dratavo.signnownew.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.widget_progress_view.view.*

class ProgressView @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_progress_view, this)
        // As a clickable view it takes touches itself, so taps do not reach views beneath it while
        // it is shown.
        isClickable = true
    }

    fun setMessage(message: String) {
        tv_progress_text.show()
        tv_progress_text.text = message
    }
}
