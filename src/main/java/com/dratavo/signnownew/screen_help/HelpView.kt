/*
 * Callbacks the help presenter uses to open each help destination.
 */
package com.dratavo.signnownew.screen_help

import com.dratavo.signnownew.mvp.BaseView

interface HelpView : BaseView {

    fun showTutorial()
    fun showSupport()
    fun showWhatsNew()
    fun showPrivacy()
    fun showTermsOfService()
}
