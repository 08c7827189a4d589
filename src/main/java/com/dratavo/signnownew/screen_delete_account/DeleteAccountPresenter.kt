package com.dratavo.signnownew.screen_delete_account

import com.dratavo.signnownew.mvp.BaseView
import signnow.base.sn_base.mvp.BasePresenter

/**
 * The delete account screen's presenter as Koin registers it; the screen itself now runs on
 * DeleteAccountActivityViewModel, so no caller uses a member of it.
 */
class DeleteAccountPresenter : BasePresenter<BaseView>()
