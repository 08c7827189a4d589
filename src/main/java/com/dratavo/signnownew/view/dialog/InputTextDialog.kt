/*
 * Shows a dialog fragment that asks for one line of text and returns it through positiveCallback.
 * Callers set string resource ids, optional plain strings, filters and the callback before the
 * view is created, because onViewCreated reads them once to fill the title, message, hint and
 * buttons. newInstance passes the starting text and a password flag through arguments. The
 * resource ids and plain strings are saved and restored across recreation, but the callback and
 * filters are kept only in memory. While typing, textWatcher strips slashes and backslashes and
 * keeps the positive button enabled only for non-blank input.
 */
package com.dratavo.signnownew.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.dialog_restore_pass.*

// todo: Set textAppearance for title and message for all dialogs
class InputTextDialog : DialogFragment() {
    // The JvmName is needed because the setPositiveCallback function below would otherwise have
    // the same JVM signature as this property's setter. The same applies to the other renamed
    // setters.
    @set:JvmName("assignPositiveCallback")
    var positiveCallback: ((String) -> Unit)? = null

    // Zero (Resources.ID_NULL) means no resource title; a non-blank titleString replaces it, since
    // it is applied afterwards.
    @StringRes
    @set:JvmName("assignTitle")
    var title: Int = 0

    // Takes precedence over messageString; if both are unset or blank, the message view is hidden.
    @StringRes
    @set:JvmName("assignMessage")
    var message: Int = 0

    @StringRes
    @set:JvmName("assignHint")
    var hint: Int = 0

    @StringRes
    @set:JvmName("assignPositiveButtonText")
    var positiveButtonText: Int = R.string.ok

    @StringRes
    var negativeButtonText: Int = R.string.cancel

    var titleString: String = ""

    var messageString: String = ""

    // Removing a character with setText fires afterTextChanged again with the cleaned text, and
    // that second pass reaches the else branch and updates the button. For example, "a/b" becomes
    // "ab".
    val textWatcher: TextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            if (s?.contains("/") == true || s?.contains("""\""") == true) {
                et.setText(s.toString().replace("/", "").replace("""\""", ""))
                // setText puts the cursor back at the start, so it is moved to the end of the
                // cleaned text.
                et.setSelection(et.text.length)
            } else {
                updatePositiveButton(s.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    // Read only in onViewCreated, so setInputFilters has no effect once the view exists.
    private var textFilters: Array<InputFilter> = emptyArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each restored value falls back to the current field value when its key is absent.
        savedInstanceState?.let {
            title = it.getInt(TITLE_KEY, title)
            message = it.getInt(MESSAGE_KEY, message)
            hint = it.getInt(HINT_RES_KEY, hint)
            positiveButtonText = it.getInt(POSITIVE_TEXT_KEY, positiveButtonText)
            negativeButtonText = it.getInt(NEGATIVE_TEXT_KEY, negativeButtonText)
            titleString = it.getString(TITLE_STRING_KEY) ?: titleString
            messageString = it.getString(MESSAGE_STRING_KEY) ?: messageString
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(TITLE_KEY, title)
        outState.putInt(MESSAGE_KEY, message)
        outState.putInt(HINT_RES_KEY, hint)
        outState.putInt(POSITIVE_TEXT_KEY, positiveButtonText)
        outState.putInt(NEGATIVE_TEXT_KEY, negativeButtonText)
        outState.putString(TITLE_STRING_KEY, titleString)
        outState.putString(MESSAGE_STRING_KEY, messageString)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_restore_pass, container)

    override fun onResume() {
        super.onResume()
        et?.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        positive_button.text = getText(positiveButtonText)
        negative_button.text = getText(negativeButtonText)

        if (title != Resources.ID_NULL) {
            dialog_title.setText(title)
        }
        // Checked after the resource title so that a non-blank string overrides it.
        if (!titleString.isEmptyTrimmed()) {
            dialog_title.text = titleString
        }
        if (message != Resources.ID_NULL) {
            dialog_message.setText(message)
        } else if (!messageString.isEmptyTrimmed()) {
            dialog_message.text = messageString
        } else {
            dialog_message.hide()
        }

        if (hint != Resources.ID_NULL) {
            et.hint = getText(hint)
        }

        positive_button.setOnClickListener {
            // The dialog closes on every click, and the callback gets the untrimmed text.
            if (dialog?.isShowing == true) dismissAllowingStateLoss()

            val input = et.text.toString()
            if (input.isNotEmpty()) {
                positiveCallback?.invoke(input)
                KeyboardUtils.hideKeyboard(this)
            }
        }

        negative_button.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The HINT_KEY argument becomes the field's starting text, not its hint.
        val passHint = arguments?.getString(HINT_KEY, "")
        val isPassword = arguments?.getBoolean(IS_PASS_KEY, false) == true
        val editText = et

        if (isPassword) {
            editText.inputType =
                InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        editText.setText(passHint)
        editText.setSelection(editText.text.length)
        // The watcher and filters are attached after the starting text is set, so that text is
        // neither stripped nor filtered.
        editText.addTextChangedListener(textWatcher)
        editText.filters = textFilters
        // Sets the button state for the starting text, because the watcher did not see it.
        updatePositiveButton(editText.text.toString())
        editText.requestFocus()
        KeyboardUtils.showKeyboard(this)

        super.onViewCreated(view, savedInstanceState)
    }

    // Same effect as assigning the property, and it only matters before onViewCreated runs.
    fun setTitle(@StringRes title: Int) {
        this.title = title
    }

    fun setMessage(@StringRes message: Int) {
        this.message = message
    }

    fun setHint(@StringRes hint: Int) {
        this.hint = hint
    }

    fun setPositiveButtonText(@StringRes text: Int) {
        positiveButtonText = text
    }

    fun setPositiveCallback(callback: (String) -> Unit) {
        positiveCallback = callback
    }

    fun setInputFilters(filters: Array<InputFilter>) {
        textFilters = filters
    }

    // Blank input after trimming gives a gray, disabled button, and anything else gives a blue,
    // enabled one. For example, "  " disables it and " a" enables it. context!! requires the
    // fragment to be attached.
    private fun updatePositiveButton(input: String) {
        positive_button.setTextColor(
            if (input.trim().isEmpty()) ContextCompat.getColor(
                context!!,
                R.color.gray
            ) else ContextCompat.getColor(
                context!!,
                R.color.main_blue
            )
        )
        positive_button.isEnabled = input.trim().isNotEmpty()
    }

    // Detaches the watcher so it cannot reach the view once the view is destroyed.
    override fun onDestroyView() {
        et.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    companion object {
        private const val HINT_KEY = "hint_key"
        private const val IS_PASS_KEY = "is_pass_key"
        private const val TITLE_KEY = "title_key"
        private const val MESSAGE_KEY = "message_key"
        private const val HINT_RES_KEY = "hint_res_key"
        private const val POSITIVE_TEXT_KEY = "positive_text_key"
        private const val NEGATIVE_TEXT_KEY = "negative_text_key"
        private const val TITLE_STRING_KEY = "title_string_key"
        private const val MESSAGE_STRING_KEY = "message_string_key"

        /**
         * hint is the field's starting text, and isPassword switches the field to password input.
         */
        fun newInstance(
            hint: String? = null,
            isPassword: Boolean = false
        ): InputTextDialog = InputTextDialog().apply {
            arguments = Bundle().apply {
                putString(HINT_KEY, hint)
                putBoolean(IS_PASS_KEY, isPassword)
            }
        }
    }

}
