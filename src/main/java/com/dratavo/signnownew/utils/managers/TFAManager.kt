package com.dratavo.signnownew.utils.managers

import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.AccessToken
import com.dratavo.signnownew.utils.attachment.LoginManager
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Two-factor sign-in: the password grant answered with "otp_required" (AnotherError) has e-mailed
 * a PIN; the same grant with that PIN signs the user in.
 */
class TFAManager : KoinComponent {

    private val apiHelper: ApiHelper by inject()
    private val loginManager: LoginManager by inject()

    fun sendPin(pin: String, email: String, password: String): Observable<UserLocal> =
        apiHelper.loginWithPin(email, password, pin)
            .flatMap { loginManager.login(it) }

    /** A new password grant without PIN makes the server e-mail a new PIN (answer: AnotherError). */
    fun resendPin(email: String, password: String): Observable<AccessToken> =
        apiHelper.loginWithPassword(email, password)
}
