/*
 * Shows a dialog fragment whose title, message and up to three buttons get their text from string
 * arguments stored under the keys at the end of the file. Each non-empty string is set as plain or
 * HTML text, and its view is made visible. Each button calls its optional listener and then
 * dismisses the dialog. Listeners are held only in fields, so a caller assigns them after creating
 * the fragment. disableCancelOnBackButton must be called before onStart runs to take effect.
 */
package com.dratavo.signnownew.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dratavo.signnownew.utils.helpers.TextViewUtils
import com.dratavo.signnownew.utils.helpers.isHtml
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R

open class SimpleAlertDialog : DialogFragment() {

    /**
     * Runs before dismissal when the positive button is clicked; when null, the button only
     * dismisses.
     */
    var positiveButtonClickListener: (() -> Unit)? = null

    var negativeButtonClickListener: (() -> Unit)? = null

    var neutralButtonClickListener: (() -> Unit)? = null

    var onCancelListener: DialogInterface.OnCancelListener? = null

    /**
     * Read only in onStart, so setting it later has no effect until the next start.
     */
    private var shouldDisableCancelOnBackButton = false //Should be false primary

    // Consumes the back key so the dialog cannot be dismissed with it
    private object DisableBackKeyListener : DialogInterface.OnKeyListener {
        /**
         * Returning true for the back key consumes the event; any other key returns false and gets
         * default handling.
         */
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?) = keyCode == KeyEvent.KEYCODE_BACK
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.simple_alert_dialog, container)

    override fun onStart() {
        super.onStart()
        // Set on each start so links in HTML message text respond to taps.
        requireView().findViewById<TextView>(R.id.dialog_message).movementMethod = LinkMovementMethod.getInstance()
        if (shouldDisableCancelOnBackButton) {
            dialog?.setOnKeyListener(DisableBackKeyListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // SetText all parts and validate all texts
        val stringTitle = arguments?.getString(ARGS_TITLE) ?: ""
        val stringMessage = arguments?.getString(ARGS_MESSAGE) ?: ""
        val stringPositive = arguments?.getString(ARGS_POSITIVE) ?: ""
        val stringNegative = arguments?.getString(ARGS_NEGATIVE) ?: ""
        val stringNeutral = arguments?.getString(ARGS_NEUTRAL) ?: ""

        requireView().findViewById<TextView>(R.id.dialog_title).checkTextAndShowView(stringTitle)
        requireView().findViewById<TextView>(R.id.dialog_message).checkTextAndShowView(stringMessage)
        requireView().findViewById<Button>(R.id.positive_button).checkTextAndShowView(stringPositive)
        requireView().findViewById<Button>(R.id.negative_button).checkTextAndShowView(stringNegative)
        requireView().findViewById<Button>(R.id.neutral_button).checkTextAndShowView(stringNeutral)

        // set listeners
        requireView().findViewById<Button>(R.id.neutral_button).setOnClickListener {
            neutralButtonClickListener?.invoke()
            dialog?.dismiss()
        }

        requireView().findViewById<Button>(R.id.positive_button).setOnClickListener {
            positiveButtonClickListener?.invoke()
            dialog?.dismiss()
        }

        requireView().findViewById<Button>(R.id.negative_button).setOnClickListener {
            negativeButtonClickListener?.invoke()
            dialog?.dismiss()
        }

        super.onViewCreated(view, savedInstanceState)
    }

    // The dialog's own cancel listener is the fragment's, so the caller's listener is called from
    // here; a non-cancelable dialog is never cancelled.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.onCancel(dialog)
    }

    /**
     *  Remember to set SimpleAlertDialog's isCancelable to false too
     */
    fun disableCancelOnBackButton() {
        shouldDisableCancelOnBackButton = true
    }

}

/**
 * Empty text skips both the text update and show(); for example, no neutral label leaves the
 * neutral button as the layout has it. Text that isHtml accepts goes through TextViewUtils instead
 * of being set directly.
 */
private fun TextView.checkTextAndShowView(text: String) {
    if (text.isNotEmpty()) {
        if (text.isHtml()) {
            TextViewUtils.setHtmlText(this, text)
        } else {
            this.text = text
        }
        this.show()
    }
}

/**
 * The argument keys under which onViewCreated reads the title, message and button labels.
 */
private const val ARGS_TITLE = "args_title"
private const val ARGS_MESSAGE = "args_message"
private const val ARGS_POSITIVE = "args_positive"
private const val ARGS_NEGATIVE = "args_negative"
private const val ARGS_NEUTRAL = "args_neutral"
