/*
 * Callbacks that report a sent invite or a sequence error text.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.invite

import com.dratavo.signnownew.mvp.BaseView

interface InviteStepsView : BaseView {
    fun onSendSuccess()

    fun showError(errorMessage: String)
}
