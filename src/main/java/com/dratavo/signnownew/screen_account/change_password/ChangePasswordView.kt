/*
 * Extends BaseView with the change-password screen's error, success, retry and message callbacks.
 */
package com.dratavo.signnownew.screen_account.change_password

import com.dratavo.signnownew.mvp.BaseView

interface ChangePasswordView : BaseView {
    override fun showLoading()

    override fun hideLoading()

    fun showError()

    fun showSuccess()

    fun onRetry()

    fun showMessage()
}
