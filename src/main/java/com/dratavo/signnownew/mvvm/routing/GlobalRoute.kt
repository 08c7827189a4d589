package com.dratavo.signnownew.mvvm.routing

import com.dratavo.signnownew.routing.EditorRoute

/** Screen routes a view model hands to its screen (see RouteDispatcher); the app's EditorRoute. */
typealias GlobalRoute = EditorRoute

typealias ActivityRouter = com.dratavo.signnownew.routing.ActivityRouter
