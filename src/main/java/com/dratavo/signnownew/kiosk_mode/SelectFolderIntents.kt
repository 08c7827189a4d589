/*
 * Builds the Intent that opens SelectFolderActivity, passing the current folder's id and title as
 * string extras.
 */
package com.dratavo.signnownew.kiosk_mode

import android.content.Context
import android.content.Intent

fun createIntent(context: Context, folderId: String, folderTitle: String): Intent {
    return Intent(context, SelectFolderActivity::class.java)
        .putExtra("EXTRA_FOLDER_ID", folderId)
        .putExtra("EXTRA_FOLDER_TITLE", folderTitle)
}
