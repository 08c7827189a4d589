package com.dratavo.signnownew.view.dialogues

import com.cleveroad.slidingtutorial.TutorialPageOptionsProvider
import com.dratavo.signnownew.view.dialog.BaseTutorialFragment

/** Tutorial pager whose pages scroll with parallax; subclasses give the pages and their count. */
abstract class BaseParalaxViewPagerFragment : BaseTutorialFragment() {

    abstract fun getPageProvider(): TutorialPageOptionsProvider

    abstract fun getPagesCount(): Int

    override fun getTutorialPages(): TutorialPageOptionsProvider = getPageProvider()

    override fun getPageCount(): Int = getPagesCount()
}
