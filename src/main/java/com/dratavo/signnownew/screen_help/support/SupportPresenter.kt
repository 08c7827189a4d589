/*
 * Sends a support request for the stored user. sendEmail checks the problem text, then prepareInfo
 * appends app, device and account details, and ApiHelper posts the result under the user's primary
 * email. Progress, success, an empty problem and failures all go back through the attached
 * SupportView.
 */
package com.dratavo.signnownew.screen_help.support

import android.os.Build
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.SubscriptionUtils
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class SupportPresenter : BasePresenter<SupportView>() {

    private val apiHelper: ApiHelper by inject()

    private val userLocalStorage: UserLocalStorage by inject()

    /**
     * Read once at construction, so a user must already be stored: if none is, the non-null
     * assertion throws and the presenter is never created.
     */
    private val user: UserLocal = userLocalStorage.getUserLocal()!!

    val email: String
        get() = user.primaryEmail

    fun sendEmail(subject: String, problem: String) {
        // Empty or spaces-only text stops here and sends no request, while the subject is never
        // checked.
        if (problem.isBlank()) {
            getView()?.showEmptyProblem()
            return
        }
        // Loading shows on subscribe, and doFinally hides it after either success or error; the
        // composite disposable keeps the subscription with the presenter.
        val disposable = apiHelper.sentSupportTicket(user.primaryEmail, subject, prepareInfo(problem))
                .compose(applySchedulersObservable())
                .doOnSubscribe { getView()?.showLoading() }
                .doFinally { getView()?.hideLoading() }
                .subscribe({ getView()?.showSuccess() }, { handleError(it) })
        getCompositeDisposable()?.add(disposable)
    }

    /**
     * Errors reaching this override show one generic message, without any detail from the
     * throwable.
     */
    override fun onError(error: Throwable) {
        getView()?.showError()
    }

    // Appends app, device and account details below the user's problem text.
    private fun prepareInfo(problem: String): String {
        // Encoded as 1 or 0, so a subscribed user gets the line HasSubscription: 1.
        val hasSubscription = if (SubscriptionUtils.isUserSubscribed()) "1" else "0"
        val accountCreationDate = DateUtils.DateFormatter.formatIsoDateTimeZone(user.created)
        return StringBuilder(problem)
                .append("\n\n--------------------\n\n")
                .append("FeedbackSource: Sidebar")
                .append("\n\n")
                .append("AppVersion: SignNow 1.3.0")
                .append("\n")
                .append("AndroidVersion: Android ${Build.VERSION.RELEASE}")
                .append("\n")
                .append("Device: ${Build.MANUFACTURER} ${Build.MODEL}")
                .append("\n")
                .append("User: ${user.primaryEmail}")
                .append("\n")
                .append("IsActive: ${user.active}")
                .append("\n")
                .append("IsLoggedIn: 1")
                .append("\n")
                .append("HasSubscription: $hasSubscription")
                .append("\n")
                .append("AccountCreationDate: $accountCreationDate")
                .append("\n")
                .toString()
    }

    companion object {
        private val TAG = SupportPresenter::class.simpleName
    }
}
