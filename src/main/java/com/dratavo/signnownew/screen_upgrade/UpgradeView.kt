/*
 * Upgrade screen view, told through onSetupFinished when plan setup completes.
 */
package com.dratavo.signnownew.screen_upgrade

import com.dratavo.signnownew.mvp.BaseView

interface UpgradeView : BaseView {
    fun onSetupFinished()
}
