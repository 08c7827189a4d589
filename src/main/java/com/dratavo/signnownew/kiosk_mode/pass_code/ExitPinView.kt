/*
 * The view contract for ExitPinPresenter; it adds nothing to BaseView.
 */
package com.dratavo.signnownew.kiosk_mode.pass_code

import com.dratavo.signnownew.mvp.BaseView

interface ExitPinView : BaseView
