package com.dratavo.signnownew.screen_help

import i.a.a.a_2

/**
 * Screen contract for each help section the presenter can open.
 */
interface HelpView : a_2 {

    fun showTutorial()
    fun showSupport()
    fun showWhatsNew()
    fun showPrivacy()
    fun showTermsOfService()
}
