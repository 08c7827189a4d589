package com.dratavo.signnownew.routing

/**
 * A destination; its name tells routes apart (fragment tag and back stack entry of fragment routes).
 */
interface Route {
    val name: String
        get() = javaClass.simpleName
}
