/*
 * Single-method callback that receives a selected MainScreenFragmentRoute.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.screen_main.MainScreenFragmentRoute

interface RouteListener {
    fun onRouteSelected(route: MainScreenFragmentRoute)
}
