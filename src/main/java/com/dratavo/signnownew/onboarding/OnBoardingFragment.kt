/*
 * Feeds the parallax pager three pages built by PageOptionsProvider, which accepts only positions
 * 0 to 2 and throws otherwise.
 */
package com.dratavo.signnownew.onboarding

import com.cleveroad.slidingtutorial.TutorialPageOptionsProvider
import com.dratavo.signnownew.view.dialogues.BaseParalaxViewPagerFragment

class OnBoardingFragment : BaseParalaxViewPagerFragment() {

    override fun getPageProvider(): TutorialPageOptionsProvider = PageOptionsProvider

    override fun getPagesCount(): Int = 3
}
