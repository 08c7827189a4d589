package com.dratavo.signnownew.mvvm

import com.dratavo.signnownew.routing.AppNavigator
import com.dratavo.signnownew.mvvm.routing.GlobalRoute
import org.koin.android.ext.android.get

// The navigator is resolved from Koin and performs the route for the fragment.
fun routeTo(fragment: BaseMVVMFragmentV2<out BaseViewModel>, route: GlobalRoute) {
    // The fragment is passed along so the navigator can perform the route from it.
    fragment.get<AppNavigator>().navigate(route, fragment)
}

// The navigator is resolved from Koin and performs the route for the activity.
fun BaseMVVMActivityV2<out BaseViewModel>.routeTo(route: GlobalRoute) {
    get<AppNavigator>().navigate(route, this)
}

/** The route helpers above under the object name some screens call them by. */
object RouteDispatcher {
    fun routeTo(fragment: BaseMVVMFragmentV2<out BaseViewModel>, route: GlobalRoute) =
        com.dratavo.signnownew.mvvm.routeTo(fragment, route)
}
