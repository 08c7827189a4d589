/*
 * Builds the Intents that open EgnyteFilesActivity, each tagging it with extras for a different
 * entry mode: a root browse, an upload to a given path, or a browse with the new-file button
 * shown.
 */
package com.dratavo.signnownew.clouds.egnyte.screen

import android.content.Context
import android.content.Intent

object EgnyteFilesIntents {

    /**
     * Marks the entry as intentCreate and passes no path.
     */
    fun intentForRoot(context: Context): Intent = Intent(context, EgnyteFilesActivity::class.java).apply {
        putExtra(EgnyteFilesActivity.intentEnterFrom, EgnyteFilesActivity.intentCreate)
    }

    /**
     * Marks the entry as intentUpload; name may be null and is stored as given.
     */
    fun intentForPath(context: Context, path: String, name: String?): Intent = Intent(context, EgnyteFilesActivity::class.java).apply {
        putExtra(EgnyteFilesActivity.intentEnterFrom, EgnyteFilesActivity.intentUpload)
        putExtra(EgnyteFilesActivity.intentPath, path)
        putExtra(EgnyteFilesActivity.intentName, name)
    }

    /**
     * Sets only the new-file button flag and adds no entry-mode extra.
     */
    fun intentWithFlag(context: Context): Intent =
        Intent(context, EgnyteFilesActivity::class.java).apply {
            putExtra(EgnyteFilesActivity.intentShowNewFileButton, true)
        }
}
