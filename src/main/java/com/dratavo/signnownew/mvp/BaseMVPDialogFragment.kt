/*
 * Carries out the BaseViewWithLoading view contract for a dialog fragment by passing most calls on
 * to the host activity. Loading calls take effect only when the host is a BaseActivityWithLoading.
 * Toasts go through the activity's UI thread, whichever thread calls. Activity results and alert
 * dialogs do nothing.
 */
package com.dratavo.signnownew.mvp

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.utils.helpers.KeyboardUtils

open class BaseMVPDialogFragment : DialogFragment(), BaseViewWithLoading {

    /**
     * The fragment must be attached, since a null context makes the !! throw NullPointerException.
     */
    open fun getAppContext(): Context = context!!

    override fun isNetworkAvailable(): Boolean {
        // A detached fragment gets false without the helper being called.
        return context?.run { KeyboardUtils.isNetworkAvailable(this) } ?: false
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun startActivityForResult(rc: Int, intent: Intent) {
        // do nothing here
    }

    override fun showLoading(message: String) {
        (activity as? BaseActivityWithLoading)?.showLoading(message)
    }

    /**
     * getString runs only after the host cast succeeds, so a detached fragment or a different host
     * skips the resource lookup as well.
     */
    override fun showLoading(message: Int) {
        (activity as? BaseActivityWithLoading)?.showLoading(getString(message))
    }

    override fun dismissLoading() {
        (activity as? BaseActivityWithLoading)?.dismissLoading()
    }

    override fun showMessage(message: String) {
        // With no activity the message is dropped without an error.
        activity?.runOnUiThread {
            Toast.makeText(getAppContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showMessage(messageResId: Int) {
        activity?.runOnUiThread {
            Toast.makeText(getAppContext(), messageResId, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Both alert overloads are empty, so no dialog appears and no callback is invoked unless a
     * subclass overrides them.
     */
    override fun showSimpleAlertDialog(
        titleRes: Int,
        messageRes: Int,
        positiveButtonRes: Int,
        negativeButtonRes: Int,
        cancellable: Boolean,
        cancellableOnBackPressed: Boolean,
        positiveButtonCallback: (() -> Unit)?,
        negativeButtonCallback: (() -> Unit)?,
        onCancelCallback: (() -> Unit)?,
        neutralButtonRes: Int,
        neutralButtonCallback: (() -> Unit)?
    ) {
        // do nothing here
    }

    override fun showSimpleAlertDialog(
        title: String?,
        message: String?,
        positiveButton: String?,
        negativeButton: String?,
        cancellable: Boolean,
        cancellableOnBackPressed: Boolean,
        positiveButtonCallback: (() -> Unit)?,
        negativeButtonCallback: (() -> Unit)?,
        onCancelCallback: (() -> Unit)?,
        neutralButton: String?,
        neutralButtonCallback: (() -> Unit)?
    ) {
        // do nothing here
    }

    override fun showLoading() {
        (activity as? BaseActivityWithLoading)?.showLoading()
    }
}
