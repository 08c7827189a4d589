/*
 * Sends a password reset request for the trimmed email and reports loading, success or failure to
 * the view.
 */
package com.dratavo.signnownew.screen_login.forgot_password

import com.dratavo.signnownew.network.ApiHelper
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class ForgotPasswordPresenter : BasePresenter<ForgotPasswordView>() {
    private val apiHelper: ApiHelper by inject()

    fun forgotPass(email: String) {
        actionOnAttachedView {
            apiHelper
                    .requestPassword(email.trim())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { d -> view?.showLoading(R.string.login_screen__restoring_pass) }
                    .doFinally { view?.hideLoading() }
                    .subscribe({ view?.onForgotPasswordSent() }, { handleError(it) })
        }
    }
}
