/*
 * Sets up an InputTextDialog to ask for a new folder name and hands the confirmed name to
 * listener.
 */
package com.dratavo.signnownew.view.dialog

import com.signnow.android.appliance.R

fun InputTextDialog.setupAddFolderDialog(listener: (String) -> Unit) {
    positiveButtonText = R.string.add
    title = R.string.dialog_add_folder
    message = R.string.dialog_add_folder_message
    hint = R.string.enter_new_folder_name

    positiveCallback = listener
}
