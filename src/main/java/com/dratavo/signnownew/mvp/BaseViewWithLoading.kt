/*
 * Adds the screen abilities presenters need beyond BaseView: network checks, starting activities,
 * and alert dialogs in String and string-resource forms. The aliases with default bodies only
 * forward to the abstract members. So an implementer writes the abstract members, as BaseFragment
 * does, and gets the aliases free.
 */
package com.dratavo.signnownew.mvp

import android.content.Intent
import androidx.annotation.StringRes

/**
 * A BaseView that is a screen: it can check the network, start activities and show alert
 * dialogs.
 */
interface BaseViewWithLoading : BaseView {

    fun isNetworkAvailable(): Boolean

    /**
     * Activity and Fragment already have a public startActivity(Intent), and that method fulfils
     * this member.
     */
    fun startActivity(intent: Intent)

    /**
     * The request code comes first here, the reverse of the platform's order.
     */
    fun startActivityForResult(rc: Int, intent: Intent)

    /**
     * Same call under another name.
     */
    fun startActivityForResult2(rc: Int, intent: Intent) = startActivityForResult(rc, intent)

    fun showToast(message: String) = showMessage(message)

    /**
     * The defaults let callers pass only a title and message, which gives a cancellable dialog
     * with no callbacks.
     */
    fun showSimpleAlertDialog(
        title: String?,
        message: String?,
        positiveButton: String? = null,
        negativeButton: String? = null,
        cancellable: Boolean = true,
        cancellableOnBackPressed: Boolean = true,
        positiveButtonCallback: (() -> Unit)? = null,
        negativeButtonCallback: (() -> Unit)? = null,
        onCancelCallback: (() -> Unit)? = null,
        neutralButton: String? = null,
        neutralButtonCallback: (() -> Unit)? = null
    )

    /**
     * showSimpleAlertDialog under the name and parameter names some screens use; okListener runs
     * on the positive button.
     */
    fun showAlertDialog(
        title: String?,
        message: String?,
        positiveButton: String? = null,
        negativeButton: String? = null,
        okListener: (() -> Unit)? = null
    ) = showSimpleAlertDialog(title, message, positiveButton, negativeButton, positiveButtonCallback = okListener)

    /**
     * This overload has no defaults, so callers must pass every argument.
     */
    fun showSimpleAlertDialog(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes positiveButtonRes: Int,
        @StringRes negativeButtonRes: Int,
        cancellable: Boolean,
        cancellableOnBackPressed: Boolean,
        positiveButtonCallback: (() -> Unit)?,
        negativeButtonCallback: (() -> Unit)?,
        onCancelCallback: (() -> Unit)?,
        @StringRes neutralButtonRes: Int,
        neutralButtonCallback: (() -> Unit)?
    )
}
