/*
 * Marker view contract for the feedback screen, adding nothing to BaseView.
 */
package com.dratavo.signnownew.screen_account.rate_us

import com.dratavo.signnownew.mvp.BaseView

interface RateUsFeedbackView : BaseView
