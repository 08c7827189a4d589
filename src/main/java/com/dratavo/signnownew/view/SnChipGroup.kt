/*
 * A Material chip group that shows entered strings as tappable text chips, followed by an optional
 * trailing EditText where new entries are typed. Entries come in through setChips, addChips, the
 * IME Done action, the focus listener or a trailing space in e-mail mode, and all of them go
 * through addChip's checks before a chip view is added and its text stored in chipsDataList. Chips
 * are removed by tapping them or by pressing delete in an empty field, both through removeChip.
 * Each add or removal writes currentChipsCount to SharedIntState.value, which InputFocusListener
 * compares against, and a stored-list change notifies onDataChangeListener.
 */
package com.dratavo.signnownew.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.airbnb.paris.extensions.style
import com.google.android.material.chip.ChipGroup
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.screen_invite_signers.updated.data.InviteSignersItem
import com.dratavo.signnownew.utils.helpers.getChildViews
import com.dratavo.signnownew.utils.helpers.isValidEmail
import com.dratavo.signnownew.utils.helpers.onActionDone
import com.dratavo.signnownew.utils.helpers.showKeyboard
import com.dratavo.signnownew.utils.helpers.takeFocus
import com.dratavo.signnownew.utils.helpers.text
import com.dratavo.signnownew.utils.helpers.textString
import com.dratavo.signnownew.utils.ui.AfterTextChangedTextWatcherWrapper
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.get

class SnChipGroup : ChipGroup, KoinComponent {

    constructor(context: Context?) : super(context) {
        // Each constructor calls init in its body, after the property initializers have run, so
        // chipsDataList and the text watcher already exist when init triggers property setters.
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    fun setChips(chips: List<String>, closeIconEnabled: Boolean = true) {
        // removeAllViewsInLayout drops every child, the input field included, so the setter call
        // below re-adds the existing field as the only child before the new chips are inserted
        // ahead of it.
        removeAllViewsInLayout()
        chipsDataList.clear()

        isInputFieldAvailable = true

        // The hint is restored because addChip blanks it whenever a chip is placed in front of the
        // field.
        inputField?.setHint(inputFieldHint)
        addChips(chips, closeIconEnabled)
    }

    @SuppressLint("InflateParams")
    fun addChip(text: String, closeIconEnabled: Boolean = true) {
        if (text.isBlank()) {
            return
        }

        if (inputFieldInputType == SnChipGroupInputType.EMAIL && !text.isValidEmail()) {
            showError()
            return
        }

        enteredDataChecker?.let { checker ->
            if (!checker.invoke(text)) {
                inputField?.text?.clear()
                return
            }
        }

        if (text == user.primaryEmail) {
            showError(R.string.invite_signers_user_email_cannot_be_added)
            return
        }

        val chip = TextView(context)
        chip.text = text

        // ChipViewStyle is used only for a branch named "original"; any other branch, or no
        // experiment at all, gets TextChipRectangle.
        val experiment = AnalyticsTracker.SessionManager.getCurrentExperiment()
        if (experiment?.branchName == "original") {
            chip.style(R.style.ChipViewStyle)
        } else {
            chip.style(R.style.TextChipRectangle)
        }
        // Tapping removes the chip, but only while shouldInterceptClick is false, since otherwise
        // the group takes every touch first.
        chip.setOnClickListener {
            removeChip(it)
        }

        // The field is kept as the last child, so the chip goes just before it; with two chips and
        // the field, childCount is 3, the chip lands at index 2 and the field moves to 3.
        if (isInputFieldAvailable) {
            inputField?.setText("")
            inputField?.hint = ""
            addView(chip, childCount - 1)
        } else {
            addView(chip)
        }

        chipsDataList.add(text)
        // The listener receives the live stored list, not a copy.
        onDataChangeListener?.invoke(chipsDataList)

        SharedIntState.value = currentChipsCount
    }

    fun attachInputFocusChangeCallback(
        focusedEmailItem: InviteSignersItem?,
        focusChangeCallback: (Boolean, InviteSignersItem?) -> Unit
    ) {
        // Kept until the next call; InputFocusListener hands focusedItem back through the callback
        // on every focus change.
        this.focusedItem = focusedEmailItem
        this.focusChangeCallback = focusChangeCallback
    }

    /**
     * Each item goes through addChip separately, so rejected items are skipped, possibly with an
     * error toast, while the rest are added; focus then returns to the field if
     * isInputFieldInFocus is set.
     */
    fun addChips(chips: List<String>, closeIconEnabled: Boolean = true) {
        for (item in chips) {
            addChip(item, closeIconEnabled)
        }

        if (isInputFieldInFocus) {
            inputField?.requestFocus()
        }
    }

    /**
     * Wraps InputTextChangedHandler; it is registered with the window lifecycle rather than when
     * the field is created.
     */
    private val inputFieldTextWatcher = AfterTextChangedTextWatcherWrapper(InputTextChangedHandler(this))

    /**
     * Resolved through Koin on each read; used to refuse the user's own primary e-mail.
     */
    internal val user: UserLocal
        get() = get()

    internal var focusChangeCallback: ((Boolean, InviteSignersItem?) -> Unit)? = null

    internal var onInputStartedListener: ((String, View?) -> Unit)? = null
    var onDataChangeListener: ((List<String>) -> Unit)? = null
    /**
     * A false result rejects the text and clears the field without any message.
     */
    internal var enteredDataChecker: ((String) -> Boolean)? = null
    internal var inputField: EditText? = null

    internal var focusedItem: InviteSignersItem? = null

    /**
     * Read when the field is created and after addChips, to decide whether the field requests
     * focus.
     */
    var isInputFieldInFocus = false
    /**
     * When true, onInterceptTouchEvent takes every touch from the chips and the field; it also
     * gates removeInputField.
     */
    var shouldInterceptClick = false

    @ColorRes
    var inputFieldBackgroundTint = R.color.white
        set(value) {
            field = value
            inputField?.backgroundTintList = ContextCompat.getColorStateList(context, field)
        }

    var inputFieldHint = "Some text"
        set(value) {
            field = value
            inputField?.hint = value
        }

    var isInputFieldAvailable = true
        set(value) {
            // true appends the existing field, or a newly created one, as the last child; false
            // goes through removeInputField. The backing field is stored only after the view
            // change.
            if (value) {
                addView(inputField ?: createInputField(), childCount)
            } else {
                removeInputField()
            }
            field = value
        }

    var inputFieldInputType: SnChipGroupInputType = SnChipGroupInputType.TEXT
        set(value) {
            field = value
            updateInputType()
        }

    /**
     * A pixel value applied with COMPLEX_UNIT_PX only when the field is created; later changes
     * leave an existing field untouched.
     */
    var inputFieldTextSize = context.resources.getDimension(R.dimen.sn_chip_group_input_text_size)
    var isChipClosable = true
    /**
     * Chip texts in insertion order, kept in step with the chip views.
     */
    private val chipsDataList = mutableListOf<String>()

    internal val currentChipsCount
        get() = getChildViews(this).filterIsInstance<TextView>().size

    /**
     * Valid pending text in the input field is appended to a copy of the stored list, and that
     * copy is returned.
     */
    val chipsData: List<String>
        get() {
        val inputFieldText = inputField?.text()
        val data = chipsDataList.toMutableList()
        if (!inputFieldText.isNullOrBlank()) {
            when (inputFieldInputType) {
                SnChipGroupInputType.EMAIL -> {
                    if (inputFieldText.isValidEmail()) {
                        if (inputFieldText != user.primaryEmail) {
                            data.add(inputFieldText.trim())
                        }
                    }
                }
                else -> {
                    data.add(inputFieldText.trim())
                }
            }
        }

        return data
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Registered on attach and removed on detach, so edits reach InputTextChangedHandler only
        // while the group is in a window.
        inputField?.addTextChangedListener(inputFieldTextWatcher)
    }

    override fun onDetachedFromWindow() {
        inputField?.removeTextChangedListener(inputFieldTextWatcher)
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true sends every touch to the group itself, so neither chips nor the field
        // receive it.
        return shouldInterceptClick
    }

    fun setEnteredDataChecker(checker: ((String) -> Boolean)?) {
        enteredDataChecker = checker
    }

    fun setOnInputStartedListener(listener: ((String, View?) -> Unit)?) {
        onInputStartedListener = listener
    }

    fun setInputFieldHint(resourceId: Int) {
        inputFieldHint = context.getString(resourceId)
    }

    /**
     * isInputFieldAvailable is read last because its setter creates the field from the focus flag,
     * tint, hint and text size read before it.
     */
    private fun init(context: Context?, attrs: AttributeSet? = null) {
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.SnChipGroup)
        if (context != null && typedArray != null) {
            // Indices of the attributes inside the SnChipGroup styleable
            isChipClosable = typedArray.getBoolean(0, true)
            isInputFieldInFocus = typedArray.getBoolean(4, false)
            inputFieldBackgroundTint = typedArray.getResourceId(2, R.color.white)
            inputFieldHint = typedArray.getString(3) ?: ""
            shouldInterceptClick = typedArray.getBoolean(7, false)
            inputFieldTextSize = typedArray.getDimension(6, context.resources.getDimension(R.dimen.sn_chip_group_input_text_size))
            // The stored integer is used as an index in EMAIL, PASSWORD, NUMBER, TEXT order; no
            // field exists yet, so createInputField applies the type later through
            // updateInputType.
            inputFieldInputType = SnChipGroupInputType.values()[typedArray.getInt(5, SnChipGroupInputType.TEXT.ordinal)]
            isInputFieldAvailable = typedArray.getBoolean(1, true)
        }
        // Recycled whenever it was obtained, even if context was null.
        typedArray?.recycle()
    }

    private fun createInputField(): EditText {
        val editText = EditText(context)
        editText.apply {
            minWidth = resources.getDimensionPixelOffset(R.dimen.sn_chip_group_input_min_width)
            setLines(1)
            setSingleLine(true)
            setPadding(0, 0, 0, chipSpacingVertical / 2)
            setIncludeFontPadding(false)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, inputFieldTextSize)
            imeOptions = EditorInfo.IME_ACTION_DONE
            backgroundTintList = ContextCompat.getColorStateList(editText.context, inputFieldBackgroundTint)
            setHintTextColor(ContextCompat.getColorStateList(editText.context, R.color.text_secondary))
            typeface = ResourcesCompat.getFont(editText.context, R.font.roboto_regular)
            hint = inputFieldHint

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            }

            // Focus and the keyboard go to the field only when isInputFieldInFocus is set;
            // otherwise the group calls takeFocus on itself.
            if (isInputFieldInFocus) {
                requestFocus()
                editText.context.showKeyboard()
            } else {
                this@SnChipGroup.takeFocus()
            }

            // Done with blank text returns false; otherwise the text is handed to addChip and true
            // is returned.
            onActionDone { view ->
                if (view.textString().isBlank()) {
                    return@onActionDone false
                }
                addChip(view.textString(), isChipClosable)
                return@onActionDone true
            }

            setOnFocusChangeListener(InputFocusListener(this@apply, this@SnChipGroup))
            setOnKeyListener { view: View, keyCode: Int, event: KeyEvent ->
                val isInputFieldEmpty = (view as? TextView)?.textString()?.isEmpty() == true

                if (
                    keyCode == KeyEvent.KEYCODE_DEL &&
                    event.action == KeyEvent.ACTION_DOWN &&
                    isInputFieldEmpty
                ) {

                    // With the field present it is the last child, so the last chip sits at
                    // childCount - 2; with one chip and the field that is index 0. With no chips
                    // the index is -1, getChildAt returns null and nothing is removed.
                    val index = if (isInputFieldAvailable) {
                        childCount - 2
                    } else childCount - 1

                    val viewToRemove = getChildAt(index)
                    viewToRemove?.let { removeChip(it) }
                }

                // false leaves the key unconsumed, so the EditText still handles delete itself.
                return@setOnKeyListener false
            }

            // Assigned before updateInputType, which works only through inputField.
            inputField = this
            updateInputType()
        }

        return editText
    }

    private fun updateInputType() {
        inputField?.apply {
            inputType = when (inputFieldInputType) {
                SnChipGroupInputType.PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                SnChipGroupInputType.NUMBER -> InputType.TYPE_CLASS_PHONE
                SnChipGroupInputType.EMAIL -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
                else -> InputType.TYPE_TEXT_VARIATION_NORMAL or InputType.TYPE_CLASS_TEXT
            }
            // Runs after every type change, replacing the Roboto font set in createInputField.
            typeface = Typeface.DEFAULT
        }
    }

    private fun removeChip(view: View) {
        removeView(view)

        // When one child remains the hint comes back; with the field present, that child is the
        // field itself.
        if (childCount == 1) {
            inputField?.hint = inputFieldHint
        }

        // Only the first equal text is removed, and listeners hear of it only if a stored text
        // matched the removed chip.
        if (chipsDataList.remove((view as? TextView)?.text)) {
            onDataChangeListener?.invoke(chipsDataList)
        }

        SharedIntState.value = currentChipsCount
    }

    internal fun showError(errorText: Int = R.string.invalid_email) {
        // The error colour lasts until InputTextChangedHandler resets it on the next edit, and
        // focus returns to the field for correction.
        inputField?.setTextColor(ContextCompat.getColorStateList(context, R.color.error))
        inputField?.requestFocus()
        Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show()
    }

    fun removeInputField() {
        // The last child is removed only when touches are intercepted and at least one chip text
        // is stored; inputField keeps its reference, so setting isInputFieldAvailable to true
        // later re-adds the same view.
        if (shouldInterceptClick && chipsDataList.isNotEmpty()) {
            val view = getChildAt(childCount - 1)
            removeView(view)
        }
    }

    enum class SnChipGroupInputType {
        /**
         * init maps the styleable integer to a constant by ordinal, so this order matters.
         */
        EMAIL, PASSWORD, NUMBER, TEXT
    }
}
