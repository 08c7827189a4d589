/*
 * Shows an AlertDialog that wraps a NumberPicker limited to the min and max passed through
 * newInstance's arguments, with each value shown by DaysFormatter. Pressing OK reports the current
 * value to valueChangeListener and passes it as both the old and the new value, while Cancel only
 * closes the dialog. The listener is not part of the saved state, so it has to be set again after
 * recreation.
 */
package com.dratavo.signnownew.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.signnow.android.appliance.R

class NumberPickerDialog : DialogFragment() {

    /**
     * Set by the caller after creation, since it is not stored in arguments.
     */
    var valueChangeListener: NumberPicker.OnValueChangeListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val numberPicker = NumberPicker(activity).apply {
            // Without arguments the range is 0..0, so only "none" can be chosen.
            minValue = arguments?.getInt(MIN_VALUE, 0) ?: 0
            maxValue = arguments?.getInt(MAX_VALUE, 0) ?: 0

            getChildAt(0)?.visibility = View.INVISIBLE
            // Clicks on the picker itself are swallowed
            setOnClickListener { }
            // Keeps the picker's children from taking focus, so the value can only be scrolled and
            // not typed.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            setFormatter(DaysFormatter())
        }

        return AlertDialog.Builder(activity).apply {
            val title = arguments?.getInt(TITLE) ?: 0
            setTitle(title)
            // The old and new values are both the selected value, because only the final choice is
            // reported.
            setPositiveButton(R.string.ok) { _, _ ->
                valueChangeListener?.onValueChange(
                    numberPicker,
                    numberPicker.value,
                    numberPicker.value
                )
            }
            setNegativeButton(R.string.cancel) { _, _ -> }
            setView(numberPicker)
        }.create()
    }

    companion object {
        private const val MIN_VALUE = "min_value"
        private const val MAX_VALUE = "max_value"
        private const val TITLE = "title"

        fun newInstance(@StringRes title: Int, minValue: Int, maxValue: Int) = NumberPickerDialog().apply {
            arguments = Bundle().apply {
                putInt(TITLE, title)
                putInt(MIN_VALUE, minValue)
                putInt(MAX_VALUE, maxValue)
            }
        }
    }

    /**
     * Maps 0 to "none", 1 to "1 day" and any other value to a plural, so 5 gives "5 days" and -1
     * gives "-1 days".
     */
    inner class DaysFormatter : NumberPicker.Formatter {
        override fun format(value: Int): String {
            return when (value) {
                0 -> "none"
                1 -> "$value day"
                else -> "$value days"
            }
        }
    }
}
