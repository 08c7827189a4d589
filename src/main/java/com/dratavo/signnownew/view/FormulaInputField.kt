package com.dratavo.signnownew.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import androidx.appcompat.widget.AppCompatEditText
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.FormulaValidationError
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.FormulaValidator
import com.dratavo.signnownew.screen_editor.fields.Field

/**
 * Input for a calculated field's formula. Fields are written as {name}; typing "{" opens a popup
 * with the document's field names. Every change is validated, and the result goes to the error
 * callback: a failed check with its message, or [FormulaValidationError.ERROR_FREE] with an empty
 * message.
 */
class FormulaInputField @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val validator = FormulaValidator()
    private var onErrorOccurs: ((Pair<FormulaValidationError, String>, String) -> Unit)? = null
    private var roleProvider: (() -> String)? = null
    private var popupItems: List<Field> = emptyList()
    private val popup = ListPopupWindow(context)

    /** Decimal places of the calculated result. */
    private var precision: Int? = null

    init {
        popup.anchorView = this
        popup.setOnItemClickListener { parent, _, position, _ ->
            val name = parent.getItemAtPosition(position).toString()
            text?.insert(selectionStart.coerceAtLeast(0), "$name}")
            popup.dismiss()
        }
        validator.setOnErrorOccursCallback { error, _ ->
            onErrorOccurs?.invoke(error, text.toString())
        }
        validator.setValidationResultCallback { checkFieldNames(text.toString()) }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && count == 1 && s[start] == '{') showFieldsPopup()
            }

            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrBlank()) validator.validate(s)
            }
        })
    }

    private fun showFieldsPopup() {
        val names = popupItems.mapNotNull { it.name }.distinct()
        if (names.isEmpty()) return
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, names))
        popup.show()
    }

    /** Every {name} must be one of the popup fields and belong to the current role. */
    private fun checkFieldNames(formula: String) {
        val role = roleProvider?.invoke()
        Regex("""\{([^{}]*)\}""").findAll(formula).forEach { match ->
            val name = match.groupValues[1]
            val field = popupItems.firstOrNull { it.name == name }
            val error = when {
                field == null -> FormulaValidationError.WRONG_FIELD_NAME
                role != null && (field.role ?: "") != role -> FormulaValidationError.WRONG_ROLE
                else -> null
            }
            if (error != null) {
                onErrorOccurs?.invoke(Pair(error, FormulaValidationError.getErrorMessage(error, name)), formula)
                return
            }
        }
        onErrorOccurs?.invoke(Pair(FormulaValidationError.ERROR_FREE, ""), formula)
    }

    fun setOnErrorOccursCallback(callback: (Pair<FormulaValidationError, String>, String) -> Unit) {
        onErrorOccurs = callback
    }

    fun setRoleProvider(provider: () -> String) {
        roleProvider = provider
    }

    fun setPopupItems(fields: List<Field>) {
        popupItems = fields
    }

    fun setPrecision(precision: Int?) {
        this.precision = precision
    }
}
