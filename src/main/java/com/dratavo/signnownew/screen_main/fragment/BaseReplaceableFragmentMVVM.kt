/*
 * Adds ready-made lifecycle observers to the replaceable fragment. Errors go to onError, loading
 * data toggles the loading UI, and notifier events either force a logout or show an alert.
 */
package com.dratavo.signnownew.screen_main.fragment

import app.base.loading.BaseActivityWithLoading
import app.base.loading.EventPublisher
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.utils.attachment.LogoutMode
import androidx.lifecycle.Observer
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.mvvm.NotifierData
import com.signnow.android.appliance.R

abstract class BaseReplaceableFragmentMVVM : BaseReplaceableFragment() {

    val errorObserver = Observer<Throwable>(this::onError)

    val loadingObserver = Observer<LoadingData> { loadingData ->
        if (loadingData.isLoading) {
            // A non-null message wins; otherwise a messageRes of 0 counts as unset and falls back
            // to please_wait.
            when {
                loadingData.message != null -> showLoading(loadingData.message)
                else -> showLoading(if (loadingData.messageRes != 0) loadingData.messageRes else R.string.please_wait)
            }
        } else {
            hideLoading()
        }
    }

    /**
     * Nothing happens while context is null. Force-logout is checked first, so an event that is
     * both forced and visible gets no alert.
     */
    val notifyObserver = Observer<NotifierData> { notifierData ->
        context?.let {

            val message = notifierData.getMessage(it)
            if (notifierData.shouldForceLogout())
                forceLogout(message)
            else if (notifierData.isVisible())
                showAlertDialog("Attention", message)
        }
    }

    /** Tells the user why, then leaves for the sign-in screen with the user's data cleared. */
    protected fun forceLogout(message: String) {
        showMessage(message)
        (activity as? BaseActivityWithLoading)?.let {
            EventPublisher.postEvent(it, EditorRoute.ErrorScreenArgs(LogoutMode.ClearAllData))
        }
    }

    protected fun showAlertDialog(title: String, message: String) =
        showSimpleAlertDialog(title = title, message = message)
}
