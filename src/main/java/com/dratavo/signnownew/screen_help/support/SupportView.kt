/*
 * Callbacks the support presenter uses for the outcomes of sending.
 */
package com.dratavo.signnownew.screen_help.support

import com.dratavo.signnownew.mvp.BaseView

interface SupportView : BaseView {
    fun showSuccess()
    fun showEmptyProblem()
    fun showError()
}
