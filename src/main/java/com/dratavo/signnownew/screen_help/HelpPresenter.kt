/*
 * Presenter for the help screen that records an analytics event for each selection and routes it
 * to the view. The mapping from the DocumentInteraction value to a view method lives here, so
 * HelpView implementations only render.
 */
package com.dratavo.signnownew.screen_help

import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.HelpEvent
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction
import signnow.base.sn_base.mvp.BasePresenter

class HelpPresenter : BasePresenter<HelpView>() {

    /**
     * The event is sent for every call, including null and unmatched values, which then open
     * nothing.
     */
    fun openHelpSection(with: DocumentInteraction?) {
        Analytics.instance.sendEvent(HelpEvent(with))

        when (with) {
            DocumentInteraction.TUTORIAL -> getView()?.showTutorial()
            DocumentInteraction.SUPPORT -> getView()?.showSupport()
            DocumentInteraction.WHATS_NEW -> getView()?.showWhatsNew()
            DocumentInteraction.PRIVACY -> getView()?.showPrivacy()
            DocumentInteraction.TOS -> getView()?.showTermsOfService()
            else -> Unit
        }
    }
}
