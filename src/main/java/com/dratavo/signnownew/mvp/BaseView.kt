package com.dratavo.signnownew.mvp

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * The view side of a presenter (see BasePresenter): loading state, messages and going back. The
 * progress, error and close calls presenters make are other names for these.
 */
interface BaseView {

    fun showLoading()

    fun showLoading(message: String)

    fun showLoading(@StringRes message: Int)

    fun dismissLoading()

    fun showMessage(message: String)

    fun showMessage(@StringRes messageResId: Int)

    fun goBack()

    fun closeScreen() = goBack()

    fun showProgress() = showLoading()

    fun showProgress(message: String) = showLoading(message)

    fun showProgress(@StringRes message: Int) = showLoading(message)

    fun showLoadingRes(@StringRes message: Int) = showLoading(message)

    fun hideProgress() = dismissLoading()

    fun hideLoading() = dismissLoading()

    fun showError(@StringRes message: Int) = showMessage(message)

    /**
     * Shows a simple alert over any activity: through the screen's own dialog when it is a
     * BaseViewWithLoading, otherwise as a plain AlertDialog.
     */
    object AlertDialogBuilder {

        fun showSimpleAlertDialog(
            activity: Activity,
            title: String?,
            message: String?,
            positiveButton: String? = null,
            negativeButton: String? = null,
            cancellable: Boolean = true,
            cancellableOnBackPressed: Boolean = true,
            positiveButtonCallback: (() -> Unit)? = null,
            negativeButtonCallback: (() -> Unit)? = null
        ) {
            if (activity is BaseViewWithLoading) {
                activity.showSimpleAlertDialog(title, message, positiveButton, negativeButton, cancellable,
                    cancellableOnBackPressed, positiveButtonCallback, negativeButtonCallback)
                return
            }
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancellableOnBackPressed)
                .setPositiveButton(positiveButton) { _, _ -> positiveButtonCallback?.invoke() }
                .setNegativeButton(negativeButton) { _, _ -> negativeButtonCallback?.invoke() }
                .create()
                .apply { setCanceledOnTouchOutside(cancellable) }
                .show()
        }
    }
}
