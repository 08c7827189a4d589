/*
 * Builds the intent that opens BlankWebViewActivity, with the title and link extras that its
 * onCreate reads. The object's method only delegates to the top-level function.
 */
package com.dratavo.signnownew

import android.content.Context
import android.content.Intent

fun createIntent(context: Context?, title: String?, link: String?): Intent {
    return Intent(context, BlankWebViewActivity::class.java).apply {
        putExtra("EXTRA_TITLE", title)
        putExtra("EXTRA_LINK", link)
    }
}

/** The form callers use: `BlankWebViewIntents.createIntent(context, title, link)`. */
object BlankWebViewIntents {
    fun createIntent(context: Context?, title: String?, link: String?): Intent =
        com.dratavo.signnownew.createIntent(context, title, link)
}
