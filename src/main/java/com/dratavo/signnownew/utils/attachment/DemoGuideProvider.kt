package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.utils.managers.DemoGuideManager

/** The demo guides shown on the main screen. */
class DemoGuideProvider {
    companion object {
        fun guideItems(): List<GuideItem> = DemoGuideManager.getDemoGuides()
    }
}
