package com.dratavo.signnownew.screen_signature

import com.dratavo.signnownew.mvp.BaseView

/** The signature screen as SignaturePresenter sees it: errors are shown on it. */
interface SignatureView : BaseView
