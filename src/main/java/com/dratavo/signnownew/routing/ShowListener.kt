/*
 * CustomBackStackRouter calls this on the active, added fragment 100 ms after showing it.
 */
package com.dratavo.signnownew.routing

interface ShowListener {
    fun onFragmentShown()
}
