/*
 * Registers an account and then requests a verification email, with both calls chained in a single
 * request. When that chain succeeds, it records the sign-up in two analytics trackers and posts
 * the email to registrationSucceedLiveData. The progress message resource is passed along with the
 * request.
 */
package com.dratavo.signnownew.screen_login.sign_up

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.screen_login.base.BaseAuthActivityViewModel
import com.signnow.android.appliance.R

class SignUpActivityViewModel : BaseAuthActivityViewModel() {

    val registrationSucceedLiveData = MutableLiveData<String>()
    val passwordLessThanMinLiveData = MutableLiveData<Unit>()

    fun register(email: String, pass: String, reInitialization: Boolean = false) {
        continueRegister(email, pass)
    }

    private fun continueRegister(email: String, pass: String) {
        // The verification email is requested only after registration emits, using the email from
        // its result. The registration call gets the trimmed email.
        subscribeSingle(
            apiHelper.registerUser(email = email.trim(), password = pass)
                .flatMap { apiHelper.sendVerificationEmail(it.email) },
            {
                AnalyticsTracker.trackSignUp(email)
                Analytics.trackRegistration()
                // The email posted here is the untrimmed value from the caller, not the one sent
                // to the API.
                registrationSucceedLiveData.postValue(email)
            },
            progressMessageRes = R.string.login_screen_signing_up
        )
    }
}
