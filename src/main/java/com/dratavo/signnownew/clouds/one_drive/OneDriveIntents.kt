/*
 * Builds the intents that start OneDriveCloudActivity for attachment import, folder browsing or
 * file upload. Each extra key must match what the activity's fetchArguments reads.
 */
package com.dratavo.signnownew.clouds.one_drive

import android.content.Context
import android.content.Intent

object OneDriveIntents {

    fun createAttachmentIntent(context: Context): Intent {
        val intent = Intent(context, OneDriveCloudActivity::class.java)
        intent.putExtra("IS_ATTACHMENT_MODE", true)
        return intent
    }

    /**
     * The defaults open the root, with an empty path and the name "OneDrive", matching the
     * activity's own fallbacks.
     */
    fun createFolderIntent(context: Context, path: String = "", folderName: String = "OneDrive"): Intent {
        val intent = Intent(context, OneDriveCloudActivity::class.java)
        intent.putExtra("MODE_KEY", 1)
        intent.putExtra(OneDriveCloudActivity.getPathExtra(), path)
        intent.putExtra(OneDriveCloudActivity.getFolderNameExtra(), folderName)
        return intent
    }

    /**
     * Setting FILE_PATH puts the activity in upload mode, with the upload button and "new folder"
     * menu.
     */
    fun createFileIntent(context: Context, filePath: String, fileName: String): Intent {
        val intent = Intent(context, OneDriveCloudActivity::class.java)
        intent.putExtra("MODE_KEY", 2)
        intent.putExtra("FILE_PATH", filePath)
        intent.putExtra("FILE_NAME", fileName)
        return intent
    }
}
