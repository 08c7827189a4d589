/*
 * Screens and callbacks the rate dialog presenter drives on its view.
 */
package com.dratavo.signnownew.rate_manager

import com.dratavo.signnownew.mvp.BaseView

interface RateView : BaseView {
    fun showRating()
    fun showFeedback()
    fun showThanks()
    fun showRateSuccess()
    fun showSendComplete()
    fun close()
}
