/*
 * Logs one fixed error line under DOCUMENT_INVITE each time it is invoked, whatever Throwable it
 * receives.
 */
package com.dratavo.signnownew.screen_main

import android.util.Log

internal object ExperimentErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("DOCUMENT_INVITE", "document invite access by block experiment did not run")
    }
}
