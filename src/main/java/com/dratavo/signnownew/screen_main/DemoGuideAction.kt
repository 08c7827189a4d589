/*
 * Models the two demo guide actions: opening a guide by id, or closing.
 */
package com.dratavo.signnownew.screen_main

sealed class DemoGuideAction {
    class GuideClicked(val guideId: String) : DemoGuideAction()
    class Close() : DemoGuideAction()
}
