/*
 * Writes the received branch id to the Android debug log under the DOCUMENT_INVITE tag.
 */
package com.dratavo.signnownew.screen_main

import android.util.Log

internal object BranchLogger : (String) -> Unit {
    override fun invoke(id: String) {
        Log.d("DOCUMENT_INVITE", "user branch is $id")
    }
}
