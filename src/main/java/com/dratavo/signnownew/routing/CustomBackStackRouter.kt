package com.dratavo.signnownew.routing

import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.util.LinkedList

/**
 * Keeps its own route list alongside the FragmentManager back stack; each route name serves as
 * both fragment tag and back stack entry name.
 */
abstract class CustomBackStackRouter<R : FragmentRoute> constructor(activityRouter: ActivityRouter) : FragmentRouter<R>(activityRouter) {
    private val routes: LinkedList<R> = LinkedList()
    private var activeFragment: Fragment? = null

    /**
     * Throws NoSuchElementException if no route has been navigated to yet, since getCurrentRoute
     * reads the last list entry.
     */
    fun getCurrentFragment(fragmentManager: FragmentManager?): Fragment? {
        val route: R = getCurrentRoute()
        return fragmentManager?.findFragmentByTag(route.name)
    }

    fun goBack(fragmentManager: FragmentManager?): R? {
        // The last remaining route is never popped; null tells the caller there is nothing to go
        // back to.
        if (routes.size == 1) {
            return null
        }
        // Pops the back stack down to and including the entry named after the removed route, so
        // later entries go too.
        fragmentManager?.popBackStack(routes.removeLast().name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activeFragment = getCurrentFragment(fragmentManager)
        // Throws if the list was empty, as size 0 passes the check above.
        return routes.last
    }

    open fun navigateTo(route: R, fragmentManager: FragmentManager?) {
        updateRoutes(route)
        val newFragment: Fragment = getFragmentByRoute(route)
        showFragment(route.name, newFragment, fragmentManager)
    }

    // Moves the route to the end of the list, dropping an earlier entry with the same name
    private fun updateRoutes(route: R) {
        // Only one entry per name is kept, so revisiting a screen moves it to the top instead of
        // stacking a copy.
        val doublicateRoute = routes.lastOrNull { it.name == route.name }
        doublicateRoute?.let { routes.remove(it) }
        routes.add(route)
    }

    private fun showFragment(tag: String, newFragment: Fragment, fragmentManager: FragmentManager?) {
        val oldFragment = activeFragment
        fragmentManager?.let { fm ->
            val ft: FragmentTransaction = fm.beginTransaction()

            // An already added fragment with this tag is reused and shown, and newFragment is then
            // discarded.
            var fragment = fm.findFragmentByTag(tag)
            if (fragment != null && fragment.isAdded) {
                ft.show(fragment)
            } else {
                fragment = newFragment
                ft.add(routeContainerId, fragment, tag)
            }
            activeFragment = fragment

            // Only the previously active fragment is hidden, leaving one visible fragment in the
            // container.
            if (oldFragment != fragment && oldFragment != null) {
                ft.hide(oldFragment)
            }
            // The delay lets the committed transaction take effect before the fragment is told it
            // is shown; it is told only while it is still the active one and added (a screen shown
            // after it is told by its own post).
            val shown = fragment
            Handler().postDelayed({
                (shown.takeIf { it === activeFragment && it.isAdded } as? ShowListener)?.onFragmentShown()
            }, 100)

            ft.addToBackStack(tag)
            ft.commitAllowingStateLoss() // a sync may end while the screen is left (its state saved)
        }
    }

    abstract fun getFragmentByRoute(route: R): Fragment

    /**
     * Throws NoSuchElementException when no route exists.
     */
    fun getCurrentRoute(): R = routes.last
}
