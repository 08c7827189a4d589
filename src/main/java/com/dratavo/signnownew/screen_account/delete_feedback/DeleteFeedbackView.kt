/*
 * Declares the two callbacks the presenter makes after a survey loads or sends.
 */
package com.dratavo.signnownew.screen_account.delete_feedback

import com.dratavo.signnownew.mvp.BaseView

interface DeleteFeedbackView : BaseView {
    fun showSendResult()
    fun showFeedbackForm()
}
