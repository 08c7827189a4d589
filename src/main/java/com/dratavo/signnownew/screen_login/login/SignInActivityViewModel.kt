/*
 * Signs a user in with email and password, then stores the credentials for biometric sign-in and
 * emits a success event. Failures lead either to an error message or to the two-factor screen.
 * Logout requests are passed on to LogoutManager2.
 */
package com.dratavo.signnownew.screen_login.login

import com.dratavo.signnownew.network.exceptions.AnotherError
import com.dratavo.signnownew.network.exceptions.WrongCredentialsError
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.utils.attachment.LogoutManager2
import com.dratavo.signnownew.utils.attachment.LogoutMode
import com.dratavo.signnownew.screen_login.base.BaseAuthActivityViewModel
import com.signnow.android.appliance.R
import java.net.UnknownHostException
import org.koin.core.inject

class SignInActivityViewModel : BaseAuthActivityViewModel() {

    private val logoutManager2 by inject<LogoutManager2>()

    fun logout(logoutMode: LogoutMode) {
        subscribeCompose(logoutManager2.logout(logoutMode))
    }

    /**
     * The password login result goes through loginManager.login before the success block runs. The
     * email is trimmed for the request and the two-factor route, but the untrimmed email is stored
     * for biometric auth.
     */
    fun login(email: String, pass: String) {
        apiHelper.loginWithPassword(email.trim(), pass)
            .flatMap { loginManager.login(it) }
            .subscribeComposeWithLoading(
                success = {
                    biometricAuthManager.storeCredentialsForBiometricAuth(email, pass)
                    appPreferences.setLoggedOut(false)
                    authPreferences.setLastLogin("")
                    authSuccessEvent.emit(Unit)
                },
                error = {
                    // two-factor users go on to the PIN screen; any failure other than rejected
                    // credentials is reported as a connectivity problem
                    if (it is WrongCredentialsError)
                        processError(it)
                    else if (it is AnotherError)
                        globalRouter.value = EditorRoute.Tfa(email.trim(), pass)
                    else
                        processError(UnknownHostException())
                },
                customLoadingText = R.string.authentication
            )
    }
}
