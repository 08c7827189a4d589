package com.dratavo.signnownew.routing

import androidx.fragment.app.Fragment

/**
 * A CustomBackStackRouter whose screens name their container and build each route's fragment.
 */
abstract class FragmentBackStackRouter<R : FragmentRoute>(navigator: AppNavigator) :
    CustomBackStackRouter<R>(navigator) {

    open val containerId: Int = 0

    override val routeContainerId: Int
        get() = containerId

    abstract fun createFragment(route: R): Fragment

    override fun getFragmentByRoute(route: R): Fragment = createFragment(route)
}
