/*
 * Logs in with a token typed on the support screen by wrapping it as a support access token and
 * passing it to the injected login manager.
 */
package com.dratavo.signnownew.screen_login_support

import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.network.response.AccessToken
import com.dratavo.signnownew.utils.attachment.LoginManager

class SupportLoginViewModel(
    private val loginManager: LoginManager,
) : BaseViewModel() {

    fun login(accessToken: String) {
        // Navigation to Home happens only in the action passed to the loading subscription, so it
        // waits for the login call to finish.
        loginManager.login(
            token = AccessToken.supportAccessToken(
                accessToken
            )
        ).subscribeComposeWithLoading(
            action = {
                router.navigateTo(EditorRoute.Home)
            },
        )
    }
}
