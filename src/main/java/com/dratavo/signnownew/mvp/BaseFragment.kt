/*
 * Lets a fragment act as a BaseViewWithLoading by passing loading state, messages, dialogs, errors
 * and view-model notifications on to its hosting activity. The host is looked up again on every
 * call. Without a suitable host, messages fall back to a toast, the network check answers false,
 * and every other call does nothing.
 */
package com.dratavo.signnownew.mvp

import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.mvvm.NotifierData
import com.dratavo.signnownew.utils.helpers.KeyboardUtils

/**
 * Base for the app's fragments: loading, messages, dialogs and errors go to the hosting
 * BaseActivityWithLoading; without one, messages fall back to a toast.
 */
abstract class BaseFragment : Fragment(), BaseViewWithLoading {

    /**
     * Null before attach, after detach, or when the activity is not a BaseActivityWithLoading;
     * every host call below then does nothing.
     */
    private val host: BaseActivityWithLoading?
        get() = activity as? BaseActivityWithLoading

    override fun showLoading() {
        host?.showLoading()
    }

    override fun showLoading(message: String) {
        host?.showLoading(message)
    }

    override fun showLoading(message: Int) {
        host?.showLoading(message)
    }

    override fun dismissLoading() {
        host?.dismissLoading()
    }

    /**
     * The toast runs only when host is null, because a present host returns Unit, which is not
     * null. With no context either, the message is dropped.
     */
    override fun showMessage(message: String) {
        host?.showMessage(message) ?: context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun showMessage(messageResId: Int) {
        // Same fallback as the String overload, with the toast reading the resource id.
        host?.showMessage(messageResId) ?: context?.let { Toast.makeText(it, messageResId, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    override fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * Answers false while detached, as if offline.
     */
    override fun isNetworkAvailable(): Boolean = context?.let { KeyboardUtils.isNetworkAvailable(it) } ?: false

    /**
     * Swaps the arguments into Fragment's own order, so the result arrives in this fragment's
     * onActivityResult.
     */
    override fun startActivityForResult(rc: Int, intent: Intent) {
        startActivityForResult(intent, rc)
    }

    /**
     * Passed through unchanged; unlike messages, there is no fallback without a host.
     */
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
        host?.showSimpleAlertDialog(title, message, positiveButton, negativeButton, cancellable,
            cancellableOnBackPressed, positiveButtonCallback, negativeButtonCallback, onCancelCallback,
            neutralButton, neutralButtonCallback)
    }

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
        host?.showSimpleAlertDialog(titleRes, messageRes, positiveButtonRes, negativeButtonRes, cancellable,
            cancellableOnBackPressed, positiveButtonCallback, negativeButtonCallback, onCancelCallback,
            neutralButtonRes, neutralButtonCallback)
    }

    /**
     * Open so screens can handle errors themselves; the default sends them to the host.
     */
    open fun onError(e: Throwable) {
        host?.onError(e)
    }

    fun handleLoading(loading: LoadingData) {
        host?.handleLoading(loading)
    }

    fun handleNotification(notif: NotifierData) {
        host?.handleNotification(notif)
    }
}
