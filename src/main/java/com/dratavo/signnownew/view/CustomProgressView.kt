package com.dratavo.signnownew.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Window

/**
 * Screen-wide loading indicator of an activity: a dialog that can't be cancelled, showing a
 * [ProgressView] with an optional message. An activity's showLoading may be called on any thread
 * (it shows through runOnUiThread), so the dialog is made, and the message set, on the main thread.
 */
class CustomProgressView(private val context: Context) {

    private val progressView by lazy { ProgressView(context) }

    val dialog: Dialog by lazy {
        Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(progressView)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
        }
    }

    fun setMessage(message: String) {
        Handler(Looper.getMainLooper()).post { progressView.setMessage(message) }
    }
}
