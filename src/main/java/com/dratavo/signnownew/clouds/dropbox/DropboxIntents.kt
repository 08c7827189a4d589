package com.dratavo.signnownew.clouds.dropbox

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.app.dropbox.screen_files_dropbox.DropboxFilesActivity

/** Intents of the Dropbox file screen, beside the other clouds' intents. */
object DropboxIntents {

    fun createAttachmentIntent(context: Context): Intent = DropboxFilesActivity.createAttachmentIntent(context)
}
