package com.dratavo.signnownew.screen_help

import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.HelpEvent
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction
import i.a.a.b.a_2

class HelpPresenter : a_2<HelpView>() {

    /**
     * The event is sent for every call, including a null or unlisted interaction, which then shows
     * nothing.
     */
    fun openHelpSection(with: DocumentInteraction?) {
        Analytics.instance.sendEvent(HelpEvent(with))

        when (with) {
            DocumentInteraction.TUTORIAL -> d()?.showTutorial()
            DocumentInteraction.SUPPORT -> d()?.showSupport()
            DocumentInteraction.WHATS_NEW -> d()?.showWhatsNew()
            DocumentInteraction.PRIVACY -> d()?.showPrivacy()
            DocumentInteraction.TOS -> d()?.showTermsOfService()
        }
    }
}
