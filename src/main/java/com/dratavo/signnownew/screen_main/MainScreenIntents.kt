package com.dratavo.signnownew.screen_main

import android.content.Context
import android.content.Intent

import com.dratavo.signnownew.app.session.SessionManager
import com.dratavo.signnownew.routing.FragmentRoute
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM

/**
 * Creates an intent that leads to the [MainActivity] on the "original" branch,
 * otherwise to the [MainActivityMVVM] with [route] as the fragment to show.
 *
 * @param context    Activity context.
 */
fun createIntent(context: Context, route: FragmentRoute? = null): Intent {
    // A null current test falls back to the MVVM screen.
    val test = SessionManager.getCurrentTest()
    // Only the "original" branch opens MainActivity, and that path ignores route.
    return if(test?.branchName == "original") {
        Intent(context, MainActivity::class.java)
    } else {
        // route may be null, so the extra can hold null and the receiver must handle a missing
        // route.
        Intent(context, MainActivityMVVM::class.java).also { main ->
            main.putExtra("FRAGMENT_ROUTE_TO_SHOW", route as? java.io.Serializable)
        }
    }
}

/** The form callers use: `MainScreenIntents.createIntent(context)`. */
object MainScreenIntents {
    fun createIntent(context: Context, route: FragmentRoute? = null): Intent =
        com.dratavo.signnownew.screen_main.createIntent(context, route)
}
