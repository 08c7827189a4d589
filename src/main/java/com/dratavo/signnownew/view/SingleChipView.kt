package com.dratavo.signnownew.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.google.android.material.chip.Chip
import com.dratavo.signnownew.utils.helpers.isValidEmail
import com.signnow.android.appliance.R

/**
 * Input for one email: while typing it is a text field; a valid email becomes a chip (when the
 * field loses focus or its IME action runs), and closing the chip brings back the empty field.
 */
class SingleChipView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val inputField: EditText
    private val chip: Chip

    private var emailUpdaterListener: ((String) -> Unit)? = null
    private var letterAddedListener: ((String, View) -> Unit)? = null
    private var focusChangeListener: ((Boolean) -> Unit)? = null

    /** The chip's email, or the text typed so far when there is no chip. */
    val email: String
        get() = if (chip.visibility == VISIBLE) chip.text.toString() else inputField.text.toString().trim()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_single_chip, this)
        inputField = findViewById(R.id.et_single_chip_input)!!
        chip = findViewById(R.id.chip_single_chip)!!

        chip.setOnCloseIconClickListener {
            resetInput()
            emailUpdaterListener?.invoke("")
            inputField.requestFocus()
        }
        inputField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) commitInput()
            focusChangeListener?.invoke(hasFocus)
        }
        inputField.setOnEditorActionListener { _, _, _ ->
            commitInput()
            false
        }
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (inputField.visibility == VISIBLE) {
                    letterAddedListener?.invoke(s.toString(), inputField)
                }
            }
        })
    }

    private fun commitInput() {
        val text = inputField.text.toString().trim()
        if (text.isValidEmail()) {
            setEmail(text)
        }
    }

    /** Shows [text] as the chip without notifying the updater listener. */
    fun setChipText(text: String) {
        chip.text = text
        chip.visibility = VISIBLE
        inputField.visibility = GONE
    }

    fun showEmail(email: String) = setChipText(email)

    /** Shows [email] as the chip and reports it to the updater listener. */
    fun setEmail(email: String) {
        setChipText(email)
        emailUpdaterListener?.invoke(email)
    }

    fun addEmail(email: String) = setEmail(email)

    /** Shows the empty input field. */
    fun setEmail() = resetInput()

    fun resetInput() {
        chip.text = ""
        chip.visibility = GONE
        inputField.setText("")
        inputField.visibility = VISIBLE
    }

    fun reset() = resetInput()

    fun clearInput() {
        inputField.setText("")
    }

    fun hasEmail(): Boolean = email.isValidEmail()

    fun setMaxEms(maxEms: Int) {
        inputField.maxEms = maxEms
        chip.maxEms = maxEms
    }

    fun setEmailUpdaterListener(listener: ((String) -> Unit)?) {
        emailUpdaterListener = listener
    }

    fun setOnLetterAddedListener(listener: ((String, View) -> Unit)?) {
        letterAddedListener = listener
    }

    fun setFocusChangeListener(listener: ((Boolean) -> Unit)?) {
        focusChangeListener = listener
    }
}
