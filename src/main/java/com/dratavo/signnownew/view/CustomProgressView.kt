package com.dratavo.signnownew.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

/**
 * Screen-wide loading indicator of an activity: a dialog that can't be cancelled, showing a
 * [ProgressView] with an optional message.
 */
class CustomProgressView(context: Context) : Dialog(context) {

    private val progressView = ProgressView(context)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(progressView)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
    }

    fun setMessage(message: String) {
        progressView.setMessage(message)
    }
}
