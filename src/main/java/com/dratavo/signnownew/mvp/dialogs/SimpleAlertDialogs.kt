/*
 * Lets any activity show a one-button alert built from three string resources.
 */
package com.dratavo.signnownew.mvp.dialogs

import android.app.Activity
import androidx.annotation.StringRes
import com.dratavo.signnownew.mvp.BaseView

fun Activity.showSimpleAlertDialog(@StringRes title: Int, @StringRes message: Int, @StringRes positive: Int) {
    // Resolves the resources before handing them to AlertDialogBuilder.
    BaseView.AlertDialogBuilder.showSimpleAlertDialog(this, getString(title), getString(message), getString(positive))
}
