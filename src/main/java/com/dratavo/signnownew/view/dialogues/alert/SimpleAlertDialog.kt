/*
 * Shows a dialog whose title, message and up to three buttons come from string arguments, with
 * optional HTML text and clickable links. Callers set the listener properties and may call
 * disableCancelOnBackButton before the dialog starts. onViewCreated fills and wires the views, and
 * onStart turns on link handling and the back-key block. Each button runs its listener and then
 * dismisses the dialog, while onCancel reports other cancellations.
 */
package com.dratavo.signnownew.view.dialogues.alert

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dratavo.signnownew.utils.helpers.TextViewUtils
import com.dratavo.signnownew.utils.helpers.isHtml
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.simple_alert_dialog.*

open class SimpleAlertDialog : DialogFragment() {

    // Each button listener is optional, and its button still dismisses the dialog when the
    // listener is null.
    var positiveButtonClickListener: (() -> Unit)? = null
    var negativeButtonClickListener: (() -> Unit)? = null
    var neutralButtonClickListener: (() -> Unit)? = null
    // Runs from onCancel, which is reached by a cancel and not by the button handlers, since those
    // call dismiss().
    var onCancel: (() -> Unit)? = null

    // Read only in onStart, so it must be set before the dialog starts for the back key to be
    // blocked.
    private var shouldDisableCancelOnBackButton: Boolean = false

    companion object {
        private const val ARGS_TITLE = "args_title"
        private const val ARGS_MESSAGE = "args_message"
        private const val ARGS_POSITIVE = "args_positive"
        private const val ARGS_NEGATIVE = "args_negative"
        private const val ARGS_NEUTRAL = "args_neutral"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.simple_alert_dialog, container)
    }

    override fun onStart() {
        super.onStart()
        dialog_message
            .apply {
                // LinkMovementMethod makes link spans in the message, such as those from HTML
                // text, respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        if (shouldDisableCancelOnBackButton) {
            // Installed on the dialog each time it starts, so a dialog recreated after the flag
            // was set blocks the back key again.
            dialog?.setOnKeyListener(BackKeyListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument becomes an empty string, and checkTextAndShowView then leaves that
        // view as the layout defined it.
        val title = arguments?.getString(ARGS_TITLE) ?: ""
        val message = arguments?.getString(ARGS_MESSAGE) ?: ""
        val positive = arguments?.getString(ARGS_POSITIVE) ?: ""
        val negative = arguments?.getString(ARGS_NEGATIVE) ?: ""
        val neutral = arguments?.getString(ARGS_NEUTRAL) ?: ""

        dialog_title.checkTextAndShowView(title)
        dialog_message.checkTextAndShowView(message)
        positive_button.checkTextAndShowView(positive)
        negative_button.checkTextAndShowView(negative)
        neutral_button.checkTextAndShowView(neutral)
        neutral_button.setOnClickListener {
            neutralButtonClickListener?.invoke()
            dialog?.dismiss()
        }

        // The listener runs before dismiss, so it can still reach the dialog's state.
        positive_button.setOnClickListener {
            positiveButtonClickListener?.invoke()
            dialog?.dismiss()
        }
        negative_button.setOnClickListener {
            negativeButtonClickListener?.invoke()
            dialog?.dismiss()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun TextView.checkTextAndShowView(text: String) {
        // An empty text skips both the text assignment and show(), so that view is left unchanged.
        if (text.isNotEmpty()) {
            if (text.isHtml()) {
                TextViewUtils.setHtmlText(this, text)
            } else {
                this.text = text
            }
            show()
        }
    }

    fun disableCancelOnBackButton() {
        shouldDisableCancelOnBackButton = true
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel?.invoke()
    }

    // Consumes the back key so the dialog is not cancelled by it
    private object BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Returning true for every back-key event, on both press and release, stops the dialog
            // from handling back, while other keys pass through.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }
}
