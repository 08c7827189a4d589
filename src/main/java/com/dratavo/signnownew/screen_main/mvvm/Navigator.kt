package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.screen_main.MainScreenFragmentRoute

/** The main screen, as its view model sees it: opens a folder route. */
interface Navigator {
    fun openRoute(route: MainScreenFragmentRoute)
}
