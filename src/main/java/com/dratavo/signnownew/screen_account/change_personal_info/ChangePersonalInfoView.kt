/*
 * Callbacks the presenter drives: user details, a signature or initials image (null when none),
 * and save results.
 */
package com.dratavo.signnownew.screen_account.change_personal_info

import com.dratavo.signnownew.mvp.BaseView

interface ChangePersonalInfoView : BaseView {

    fun showUserInfo(firstName: String?, lastName: String?, email: String?)

    fun showSignature(data: String?, initials: Boolean)

    fun showSuccess()

    fun showError()
}
