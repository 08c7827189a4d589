/*
 * Upgrade screen view that receives the authorize URL to open.
 */
package com.dratavo.signnownew.screen_upgrade

import com.dratavo.signnownew.mvp.BaseView

interface UpgradeView2 : BaseView {
    fun openUrl(authorizeUrl: String)
}
