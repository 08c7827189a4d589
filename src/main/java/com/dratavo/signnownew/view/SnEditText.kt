/*
 * A compound text input that inflates a layout holding a label, an edit field and an error line,
 * configures them from XML attributes, and forwards edits, focus changes and the IME Done action
 * to optional callbacks. Every constructor runs initUI after the property initializers, so the
 * setters, which write straight into the child views, only take effect once the layout is inflated
 * there. setError marks the field with an error background and an animated message, and the text
 * watcher clears that state on the next edit. The same watcher instance is removed on detach and
 * re-added on attach.
 */
package com.dratavo.signnownew.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.resources.ResourceIds
import app.resources.StyleableIds
import com.dratavo.signnownew.utils.helpers.EditTextHelper
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R

class SnEditText : FrameLayout {

    constructor(context: Context) : super(context) {
        initUI(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI(attrs)
    }

    var textChangeCallback: ((newText: String) -> Unit)? = null
    var imeActionCallback: (() -> Unit)? = null
    var focusChangeCallback: ((isFocused: Boolean) -> Unit)? = null
    private var errorPresent: Boolean = false
    /**
     * Cached copy of the last value passed to setContent; initUI pushes its initial empty string
     * into the field.
     */
    private var content: String? = ""
    /**
     * Filled from the styled attribute in initUI, where a missing attribute gives -1 and
     * setRightDrawable then skips it.
     */
    var iconRight: Int = 0
    private val textWatcher = SnTextWatcher()
    /**
     * Read once when initUI calls setRightDrawable, so assigning it later does not change the
     * listener already attached.
     */
    var clickOnRightDrawable: (() -> Unit)? = null
    var label: String = ""
        set(text) {
            // A blank label hides the view and keeps the previously stored value instead of
            // storing the blank one. A non-blank label shows the view again.
            if (text.isBlank()) {
                findViewById<TextView>(ResourceIds.tv_label).hide()
            } else {
                findViewById<TextView>(ResourceIds.tv_label).text = text
                findViewById<TextView>(ResourceIds.tv_label).show()
                field = text
            }
        }
    var labelColor: Int =
        ContextCompat.getColor(context, R.color.text_secondary)
        set(labelColor) {
            findViewById<TextView>(ResourceIds.tv_label).setTextColor(labelColor)
            field = labelColor
        }
    /**
     * Size in sp, applied to the label as a scaled unit.
     */
    var labelSize: Int = 14
        set(labelSize) {
            findViewById<TextView>(ResourceIds.tv_label).setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize.toFloat())
            field = labelSize
        }
    var etHint: String = ""
        set(hintText) {
            findViewById<EditText>(ResourceIds.et_custom).hint = hintText
            field = hintText
        }
    private var errorMessage: String = ""
    var errorColor: Int = Color.RED
        set(errorColor) {
            findViewById<TextView>(ResourceIds.tv_error).setTextColor(errorColor)
            field = errorColor
        }
    /**
     * The setter reapplies the input type at once, so switching at runtime updates the keyboard
     * and the masking.
     */
    var inputAs: SnInputType = SnInputType.TEXT
        set(inputAs) {
            field = inputAs

            updateInputType()
        }

    /**
     * Maps each SnInputType to InputType flags, for example PASSWORD becomes class text combined
     * with the password variation. The typeface is then reset so every type keeps the default
     * font, since the password variation can switch the field to monospace.
     */
    private fun updateInputType() {
        val editText = findViewById<EditText>(ResourceIds.et_custom)
        editText?.apply {
            this.inputType = when (inputAs) {
                SnInputType.TEXT -> InputType.TYPE_CLASS_TEXT
                SnInputType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                SnInputType.NUMBER -> InputType.TYPE_CLASS_NUMBER
                SnInputType.PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            this.typeface = Typeface.DEFAULT
        }
    }

    private fun setErrorMessage(message: String) {
        // A blank message hides the error view and clears errorMessage, and setErrorPresent
        // checks that stored text.
        if (message.isBlank()) {
            findViewById<TextView>(ResourceIds.tv_error).hide()
            errorMessage = ""
        } else {
            findViewById<TextView>(ResourceIds.tv_error).text = message
            errorMessage = message
        }
    }

    /**
     * Stores the flag that the text watcher checks. The message is animated in only when a
     * non-empty message was stored first. Clearing the error uses INVISIBLE, so the error line
     * keeps its space and the layout does not jump.
     */
    private fun setErrorPresent(isPresent: Boolean) {
        if (isPresent) {
            findViewById<EditText>(ResourceIds.et_custom).setBackgroundResource(R.drawable.sn_edit_text_error)
            if (errorMessage.isNotEmpty()) {
                showErrorAnimated(findViewById(ResourceIds.tv_error))
            }
        } else {
            findViewById<EditText>(ResourceIds.et_custom).setBackgroundResource(R.drawable.sn_edit_text)
            findViewById<TextView>(ResourceIds.tv_error).visibility = View.INVISIBLE
        }
        errorPresent = isPresent
    }

    /**
     * Reads the live text of the field, not the cached content value.
     */
    fun getContent(): String = findViewById<EditText>(ResourceIds.et_custom).text.toString()

    /**
     * Puts the cursor after the new text; a null value gives an empty field and position 0.
     */
    fun setContent(content: String?) {
        this.content = content
        findViewById<EditText>(ResourceIds.et_custom).setText(content)
        findViewById<EditText>(ResourceIds.et_custom).setSelection(content?.length ?: 0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // initUI already registered the watcher, so removing it first keeps a single registration
        // across repeated attach cycles.
        findViewById<EditText>(ResourceIds.et_custom).removeTextChangedListener(textWatcher)
        findViewById<EditText>(ResourceIds.et_custom).addTextChangedListener(textWatcher)
    }

    override fun onDetachedFromWindow() {
        findViewById<EditText>(ResourceIds.et_custom).removeTextChangedListener(textWatcher)
        super.onDetachedFromWindow()
    }

    /**
     * The message is stored before the flag is set, so setErrorPresent sees it. Calling with no
     * argument shows only the error background.
     */
    fun setError(error: String = "") {
        setErrorMessage(error)
        setErrorPresent(true)
    }

    fun clearError() {
        setErrorPresent(false)
    }

    /**
     * A value of -1 means no icon and leaves the field unchanged. A null onClick still installs
     * the listener, but taps then do nothing.
     */
    fun setRightDrawable(@DrawableRes resourceId: Int, onClick: (() -> Unit)? = null) {
        if (resourceId == -1) return

        val editText = findViewById<EditText>(ResourceIds.et_custom)
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resourceId, 0);
        EditTextHelper.setRightDrawableClickListener(editText) {
            onClick?.invoke()
        }
    }

    private fun initUI(attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.sn_edit_text, this)
        // Attributes are read by index, so these indices must match the order of
        // StyleableIds.SnEditText; for example, index 3 holds the label and index 2 the input
        // type.
        val typedArray: TypedArray? = context?.obtainStyledAttributes(attrs, StyleableIds.SnEditText)
        label = typedArray?.getString(3) ?: ""
        labelColor = typedArray?.getColor(4, ContextCompat.getColor(context, R.color.text_secondary)) ?: Color.GRAY
        labelSize = typedArray?.getInt(5, 14) ?: 14
        etHint = typedArray?.getString(6) ?: ""
        errorColor = typedArray?.getColor(0, ContextCompat.getColor(context, R.color.error)) ?: Color.RED
        iconRight = typedArray?.getResourceId(1, -1) ?: 0
        // The integer attribute is used as an ordinal, so it must lie within SnInputType's
        // entries; when it is absent, TEXT is used.
        inputAs = SnInputType.values()[typedArray?.getInt(2, SnInputType.TEXT.ordinal) ?: SnInputType.TEXT.ordinal]
        typedArray?.recycle()

        // Assigns the text directly, because the label setter skips blank values.
        findViewById<TextView>(ResourceIds.tv_label).text = label
        findViewById<TextView>(ResourceIds.tv_label).setTextColor(labelColor)

        val editText = findViewById<EditText>(ResourceIds.et_custom)
        editText.hint = etHint
        updateInputType()
        editText.addTextChangedListener(textWatcher)
        // On Done, the listener runs imeActionCallback, hides the keyboard and returns true to
        // consume the action.
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        EditTextHelper.setEditorActionListener(editText) {
            imeActionCallback?.invoke()
            KeyboardUtils.hideKeyboard(context, editText)
            true
        }
        editText.setOnFocusChangeListener { _, hasFocus ->
            focusChangeCallback?.invoke(hasFocus)
        }

        setRightDrawable(iconRight, clickOnRightDrawable)

        findViewById<TextView>(ResourceIds.tv_error).apply {
            text = errorMessage
            setTextColor(errorColor)
            visibility = View.INVISIBLE
        }

        // Runs after the watcher is added, so this initial set already passes through
        // onTextChanged.
        setContent(content)
    }

    /**
     * Slides the view down from 25 px above its place while it fades in, both over 300 ms.
     * AnimationSet(false) lets each child keep its own interpolator, so only the fade decelerates.
     */
    private fun showErrorAnimated(view: View) {
        view.show()
        val translate = TranslateAnimation(
            0.0f, // fromXDelta
            0.0f, // toXDelta
            -25f, // fromYDelta
            0.0f
        ) // toYDelta

        translate.duration = 300
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.interpolator = DecelerateInterpolator()
        fadeIn.duration = 300
        val animation = AnimationSet(false)
        animation.addAnimation(fadeIn)
        animation.addAnimation(translate)
        view.startAnimation(animation)
    }

    private inner class SnTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        /**
         * Fires on every change, including text set through setContent. It passes the full current
         * text, not the changed range, and any error shown is cleared by the first edit after it.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            textChangeCallback?.invoke(getContent())
            if (errorPresent) {
                clearError()
            }
        }
    }
}
