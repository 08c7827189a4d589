/*
 * When invoked, opens the Dropbox file list for attaching a file, started from the given page
 * fragment using its context.
 */
package com.dratavo.signnownew.screen_editor

import android.content.Context
import com.dratavo.signnownew.app.dropbox.screen_files_dropbox.DropboxFilesActivity

internal class OpenDropboxAction(
    private val context: Context,
    private val fragment: PdfPageFragment
) : () -> Unit {

    override fun invoke() {
        fragment.startActivity(DropboxFilesActivity.createAttachmentIntent(context))
    }

}
