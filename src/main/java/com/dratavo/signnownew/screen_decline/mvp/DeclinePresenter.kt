package com.dratavo.signnownew.screen_decline.mvp

import com.dratavo.signnownew.mvp.BaseView
import signnow.base.sn_base.mvp.BasePresenter

/**
 * Presenter of the decline screen.
 */
class DeclinePresenter : BasePresenter<BaseView>()
