/*
 * Runs the upgrade screen. loadWebPage fetches a short token, shows progress while subscribing,
 * and on the main thread hands the view an authorize URL carrying that token. interceptRequest
 * then inspects each URL the page loads. A payment path sets isPaymentOccurred, and any later
 * subscription path starts a user sync. The payment path must therefore be seen before the
 * subscription path. isUserSubscribed reads only the locally stored user.
 */
package com.dratavo.signnownew.screen_upgrade

import android.net.Uri
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class UpgradePresenter : BasePresenter<UpgradeView2>() {

    private val apiHelper: ApiHelper by inject()

    private val syncRepository: SyncRepository by inject()

    private val userLocalStorage: UserLocalStorage by inject()

    /**
     * Once set by a payment path, this flag stays true for the presenter's lifetime.
     */
    private var isPaymentOccurred = false

    fun isUserSubscribed(): Boolean {
        // The `!!` throws if no user is stored locally.
        val userLocal = userLocalStorage.getUserLocal()!!
        return userLocal.subscriptions.isNotEmpty()
    }

    fun loadWebPage() {
        attachDisposable {
            apiHelper.shortToken
                .doOnSubscribe {
                    view?.let {
                        it.showProgress(R.string.please_wait)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        val authUrl = "https://seats.example/authorize?android=true&token=${result.token}"
                        view?.let {
                            it.openUrl(authUrl)
                        }
                    },
                    { error -> processError(error) }
                )
        }
    }

    fun interceptRequest(uri: Uri) {
        val path = uri.path
        // Mailto links and URIs without a path are ignored.
        if (uri.scheme == "mailto" || path == null) return

        // Substring match, so a path like "/x/braintree/payment/confirm" also counts.
        if (path.contains("/braintree/payment")) {
            isPaymentOccurred = true
        } else if (isPaymentOccurred && path.contains("/subscription/")) {
            // The synced user is not used here; the call only refreshes the stored user
            syncRepository
                .syncUser()
                .subscribe(Consumer<UserLocal> { }, Consumer<Throwable> { processError(it) })
        }
    }
}
