/*
 * Starts a logout in the chosen mode through the injected logout manager and subscribes to it with
 * the base view model's helper.
 */
package com.dratavo.signnownew.screen_login.welcome

import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.utils.attachment.LogoutManager2
import com.dratavo.signnownew.utils.attachment.LogoutMode
import org.koin.core.inject

class WelcomeActivityViewModel : BaseViewModel() {

    private val logoutManager2: LogoutManager2 by inject()

    fun logout(logoutMode: LogoutMode) {
        logoutManager2.logout(logoutMode).subscribeCompose()
    }
}
