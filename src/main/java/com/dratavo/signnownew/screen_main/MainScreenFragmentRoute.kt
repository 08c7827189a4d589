/*
 * Main-screen destinations as serializable routes, so a route can travel as an intent extra. Class
 * routes append a caller-supplied suffix to the name FragmentRoute provides, letting two instances
 * of one route carry distinct names; object routes keep that name unchanged.
 */
package com.dratavo.signnownew.screen_main

import com.dratavo.signnownew.routing.FragmentRoute
import java.io.Serializable

sealed class MainScreenFragmentRoute : FragmentRoute, Serializable {
    object DocumentGroups : MainScreenFragmentRoute()
    class Documents(val suffix: String) : MainScreenFragmentRoute() {
        /**
         * Evaluated once when the route is built; suffix "_2" yields the inherited name followed
         * by "_2".
         */
        override val name: String = super.name + suffix
    }

    class Templates(val suffix: String) : MainScreenFragmentRoute() {
        override val name: String = super.name + suffix
    }

    class Archive(val suffix: String) : MainScreenFragmentRoute() {
        override val name: String = super.name + suffix
    }

    class Kiosk(val suffix: String) : MainScreenFragmentRoute() {
        override val name: String = super.name + suffix
    }

    class TrashBin(val suffix: String) : MainScreenFragmentRoute() {
        override val name: String = super.name + suffix
    }

    class TeamTemplates(val suffix: String) : MainScreenFragmentRoute() {
        override val name: String = super.name + suffix
    }

    class TeamDocuments(val suffix: String) : MainScreenFragmentRoute() {
        override val name: String = super.name + suffix
    }

    object Teams : MainScreenFragmentRoute()

    object ProtectedDocuments : MainScreenFragmentRoute()

    class Search(val suffix: String) : MainScreenFragmentRoute() {
        override val name: String = super.name + suffix
    }

    object Account : MainScreenFragmentRoute()

}
