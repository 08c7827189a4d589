/*
 * Dialog fragment built from the arguments that newInstance stores: a list of option strings and a
 * flag for custom input. onCreateDialog turns the options into a tappable list and, when the flag
 * is set, adds a text box with an OK button. Both paths report the chosen string to the listener
 * given to setOnOptionSelected.
 */
package com.dratavo.signnownew.view.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.signnow.android.appliance.R

/**
 * Lets the signer pick one option of a dropdown field; when the field allows custom options, the
 * signer may type an own value instead.
 */
class DropDownDialog : DialogFragment() {

    private var onOptionSelected: ((String) -> Unit)? = null

    fun setOnOptionSelected(listener: (String) -> Unit) {
        onOptionSelected = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments or a missing list both yield an empty array, and the dialog then shows
        // no items.
        val options = arguments?.getStringArrayList(ARGS_OPTIONS).orEmpty().toTypedArray()
        val builder = AlertDialog.Builder(requireContext())
            .setItems(options) { _, which -> onOptionSelected?.invoke(options[which]) }
        if (arguments?.getBoolean(ARGS_CUSTOM_OPTION) == true) {
            val input = EditText(requireContext())
            builder.setView(input)
                .setPositiveButton(R.string.ok) { _, _ ->
                    val text = input.text.toString()
                    // Blank input is ignored. The dialog still closes, because it is the positive
                    // button.
                    if (text.isNotBlank()) onOptionSelected?.invoke(text)
                }
        }
        return builder.create()
    }

    companion object {
        private const val ARGS_OPTIONS = "ARGS_OPTIONS"
        private const val ARGS_CUSTOM_OPTION = "ARGS_CUSTOM_OPTION"

        /** Null options are left out. */
        fun newInstance(options: List<String?>, customDefinedOption: Boolean): DropDownDialog =
            DropDownDialog().apply {
                arguments = Bundle().apply {
                    // Nulls are dropped before storing; for example, ["A", null, "B"] is stored as
                    // ["A", "B"]. Tap indexes then line up with the shown list.
                    putStringArrayList(ARGS_OPTIONS, ArrayList(options.filterNotNull()))
                    putBoolean(ARGS_CUSTOM_OPTION, customDefinedOption)
                }
            }
    }
}
