/*
 * Wraps EditText listeners and text reads in static calls, turning Kotlin lambdas into the
 * platform's listener interfaces.
 */
package com.dratavo.signnownew.utils.helpers

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

object EditTextHelper {

    @JvmStatic
    fun getText(editText: EditText): String = editText.text.toString()

    /**
     * Trimmed, unlike getText, so surrounding spaces never reach the caller.
     */
    @JvmStatic
    fun getInputText(editText: EditText): String = editText.text.toString().trim()

    /** The text, or null when it is blank. */
    @JvmStatic
    fun getTextOrNull(editText: EditText): String? = editText.text?.toString()?.takeIf { it.isNotBlank() }

    @JvmStatic
    fun addTextChangedListener(editText: EditText, afterTextChanged: (Editable?) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            // Only afterTextChanged is forwarded; the other two callbacks are left empty.
            override fun afterTextChanged(s: Editable?) = afterTextChanged(s)
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /** Any editor action (Done, Go, Send, the Enter key) runs the callback. */
    @JvmStatic
    fun setEditorActionListener(editText: EditText, action: (TextView) -> Boolean) {
        // The action's result is returned unchanged. True marks the action as handled, and false
        // lets the keyboard's default behaviour run.
        editText.setOnEditorActionListener { view, _, _ -> action(view) }
    }

    @JvmStatic
    fun setOnEditorAction(editText: EditText, action: (TextView) -> Boolean) = setEditorActionListener(editText, action)

    @JvmStatic
    fun setOnNextActionListener(editText: EditText, action: (TextView) -> Boolean) {
        // Every other action returns false, so Done or Enter still get their default handling.
        editText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) action(view) else false
        }
    }

    /** Taps on the drawable at the end of the field run the callback. */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setRightDrawableClickListener(editText: EditText, onClick: () -> Unit) {
        // Index 2 of compoundDrawables is the right drawable. A release counts when x lies within
        // the drawable's width of the inner right edge. For example, with a 400 px field, 16 px
        // right padding and a 48 px icon, that is x from 336 on.
        editText.setOnTouchListener { v, event ->
            val drawable = editText.compoundDrawables[2]
            if (event.action == MotionEvent.ACTION_UP && drawable != null &&
                event.x >= v.width - v.paddingRight - drawable.bounds.width()) {
                onClick()
                true
            } else {
                // Returning false keeps normal touch handling, so focus and cursor placement still
                // work.
                false
            }
        }
    }
}
