package com.dratavo.signnownew.routing

/**
 * Base for routers that place route fragments into one container view.
 */
abstract class FragmentRouter<T : FragmentRoute> constructor(activityRouter: ActivityRouter) {
    // Id of the view that hosts the route fragments
    abstract val routeContainerId: Int
}
