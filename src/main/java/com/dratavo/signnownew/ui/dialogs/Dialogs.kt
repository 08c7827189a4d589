package com.dratavo.signnownew.ui.dialogs

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Shows a two-button alert; a null title or negative text leaves that part out. Each button closes
 * the dialog after running its callback.
 */
fun Context.showSimpleAlertDialog(
    title: String?,
    message: String?,
    positiveText: String,
    negativeText: String?,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {}
): AlertDialog = AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(message)
    .setPositiveButton(positiveText) { _, _ -> onPositiveClick() }
    .apply { if (negativeText != null) setNegativeButton(negativeText) { _, _ -> onNegativeClick() } }
    .show()

fun Context.showSimpleAlertDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes positiveText: Int,
    @StringRes negativeText: Int,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {}
): AlertDialog = showSimpleAlertDialog(
    getString(title),
    getString(message),
    getString(positiveText),
    getString(negativeText),
    onPositiveClick,
    onNegativeClick
)

fun Fragment.showSimpleAlertDialog(
    title: String?,
    message: String?,
    positiveText: String,
    negativeText: String?,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {}
): AlertDialog = requireContext().showSimpleAlertDialog(
    title,
    message,
    positiveText,
    negativeText,
    onPositiveClick,
    onNegativeClick
)

/**
 * Shows an alert with an OK button that runs [onActionCallback], and a cancel button only when
 * [cancelButtonText] is given.
 */
fun Context.showDialogWithButtons(
    title: String?,
    message: String?,
    okButtonText: String,
    cancelButtonText: String? = null,
    onActionCallback: () -> Unit = {}
): AlertDialog = showSimpleAlertDialog(title, message, okButtonText, cancelButtonText, onActionCallback)
