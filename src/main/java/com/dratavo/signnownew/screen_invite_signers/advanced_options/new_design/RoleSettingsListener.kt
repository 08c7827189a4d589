package com.dratavo.signnownew.screen_invite_signers.advanced_options.new_design

import androidx.fragment.app.FragmentActivity
import android.widget.NumberPicker
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.dratavo.signnownew.view.dialog.NumberPickerDialog

/**
 * Callbacks from the role settings list. The list calls onItemExpanded when the expiry row is
 * tapped and onExpireDaysChanged when the reminder row is, with the reminder's upper bound (one
 * day less than the expiry).
 */
internal interface RoleSettingsListener {
    fun onItemExpanded(rolePosition: Int)
    fun onItemDeleted(rolePosition: Int)
    fun onAuthMethodChanged(rolePosition: Int, authMethod: String)
    fun onPassInputChanged(rolePosition: Int, passInput: String)
    fun onExpireDaysChanged(rolePosition: Int, reminderDaysMax: Int)
    fun onSubjectClicked(rolePosition: Int, subject: String)
    fun onMessageClicked(rolePosition: Int, message: String)
}

internal const val MAX_EXPIRE_DAYS = 180

/** The role settings screens' picker of a number of days from [min] to [max]. */
internal fun FragmentActivity.pickDays(title: Int, min: Int, max: Int, onPicked: (Int) -> Unit) =
    NumberPickerDialog.newInstance(title, min, max).apply {
        valueChangeListener = NumberPicker.OnValueChangeListener { _, _, days -> onPicked(days) }
    }.show(supportFragmentManager, "DaysPicker")

/** The role settings screens' input of a subject or message, starting from [text]. */
internal fun FragmentActivity.typeText(title: Int, text: String, onTyped: (String) -> Unit) =
    InputTextDialog.newInstance(text).apply {
        setTitle(title)
        setPositiveCallback(onTyped)
    }.show(supportFragmentManager, "TextInput")
