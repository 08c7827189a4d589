package com.dratavo.signnownew.routing

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.mvvm.routing.GlobalRoute
import com.dratavo.signnownew.screen_main.OpenDocumentManager

/**
 * The app's navigator (a Koin single): the ActivityRouter, also taking the view models' global
 * routes, of which it starts the editor routes.
 */
class AppNavigator(router: OpenDocumentManager) : ActivityRouter(router) {

    fun navigate(route: GlobalRoute, activity: AppCompatActivity?) {
        if (route is EditorRoute) {
            navigate(route, activity)
        }
    }

    fun navigate(route: GlobalRoute, fragment: Fragment?) {
        if (route is EditorRoute) {
            navigate(route, fragment)
        }
    }
}
