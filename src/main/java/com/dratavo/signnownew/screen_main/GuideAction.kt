package com.dratavo.signnownew.screen_main

/**
 * What the user did on the demo-guide card of the documents list.
 */
sealed class GuideAction {
    object Close : GuideAction()

    data class GuideClicked(val demoGuideUid: String?) : GuideAction()
}
