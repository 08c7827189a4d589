/*
 * Declares the callback that the forgot-password presenter calls once the reset request succeeds.
 */
package com.dratavo.signnownew.screen_login.forgot_password

import com.dratavo.signnownew.mvp.BaseView

interface ForgotPasswordView : BaseView {
    fun onForgotPasswordSent()
}
