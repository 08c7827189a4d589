/*
 * Gives activities default observers that send view-model errors to onError, loading updates to
 * the loading indicator and notifications to a toast or alert; createViewModel subscribes these
 * open fields unless others are passed.
 */
package com.dratavo.signnownew.mvvm

import androidx.lifecycle.Observer
import app.base.loading.BaseActivityWithLoading
import com.signnow.android.appliance.R

abstract class BaseMVVMActivity : BaseActivityWithLoading() {

    open val errorObserver: Observer<Throwable> = Observer<Throwable>(::onError)


    open val loadingObserver = Observer<LoadingData> { loadingData ->
        if (loadingData.isLoading) {
            loadingData.message?.let {
                showLoading(it)
            } ?: run {
                // Without message text, a messageRes of zero means unset, so the generic
                // please-wait string is shown.
                showLoadingRes(if (loadingData.messageRes != 0) loadingData.messageRes else R.string.please_wait)
            }
        } else {
            hideLoading()
        }
    }

    open val notifyObserver = Observer<NotifierData> {
        val content = it.text(this)
        if (it.isToast()) {
            showToast(content)
        } else if (it.isAlert()) {
            showSimpleAlertDialog(
                "Attention",
                content
            )
        }
    }

}
