/*
 * Builds the intent that opens CreateFolderActivity, and exposes a fixed availability flag through
 * an object wrapper.
 */
package com.dratavo.signnownew.screen_create_folder

import android.content.Context
import android.content.Intent

val isEnabled = false

fun createIntent(context: Context, folderId: String?) =
    Intent(context, CreateFolderActivity::class.java).apply {
        // CreateFolderActivity reads this extra in onCreate; a null folderId leaves the view
        // model's folderId unchanged.
        putExtra("folder_id", folderId)
    }

/** The form callers use: `CreateFolderIntents.createIntent(context, folderId)`. */
object CreateFolderIntents {
    fun isEnabled() = isEnabled

    fun createIntent(context: Context, folderId: String?) =
        com.dratavo.signnownew.screen_create_folder.createIntent(context, folderId)
}
