/*
 * Collects a dialog's message, positive label and two callbacks in a builder block, then passes
 * them to the activity's simple alert. showDialog is the only reader of the collected values.
 */
package com.dratavo.signnownew.utils.dialogs

import androidx.annotation.StringRes
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R

/** What [showDialog] shows: a message and the two buttons with their actions. */
internal class DialogContent {
    var message: CharSequence? = null
    /**
     * Falls back to the platform's OK label when the block never calls positiveButton.
     */
    @StringRes var positiveButtonRes: Int = android.R.string.ok
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null

    fun message(text: CharSequence) {
        message = text
    }

    fun positiveButton(@StringRes res: Int, action: () -> Unit) {
        positiveButtonRes = res
        onPositive = action
    }

    fun negativeButton(action: () -> Unit) {
        onNegative = action
    }
}

/** Shows an alert built with [DialogContent]; the negative button is Cancel. */
internal fun BaseActivityWithLoading.showDialog(content: DialogContent.() -> Unit) {
    // Runs the caller's block on a fresh instance. The message becomes a plain String, so any
    // spans on it are lost, and a callback that was never set stays null.
    val dialog = DialogContent().apply(content)
    showSimpleAlertDialog(
        title = null,
        message = dialog.message?.toString(),
        positiveButton = ResourceUtils.getString(dialog.positiveButtonRes),
        negativeButton = ResourceUtils.getString(R.string.cancel),
        positiveButtonCallback = dialog.onPositive,
        negativeButtonCallback = dialog.onNegative
    )
}
