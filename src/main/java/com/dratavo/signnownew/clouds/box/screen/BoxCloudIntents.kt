/*
 * Builds the three launch intents for the Box screen: browse mode 1, attachment import without a
 * mode, and upload mode 2 carrying the local file's path and name. The extra keys must match those
 * read in BoxCloudActivity.fetchArguments.
 */
package com.dratavo.signnownew.clouds.box.screen

import android.content.Context
import android.content.Intent

object BoxCloudIntents {

    fun createIntent(context: Context) = Intent(context, BoxCloudActivity::class.java).apply {
        putExtra("MODE_KEY", 1)
    }

    fun createAttachmentIntent(context: Context) =
        Intent(context, BoxCloudActivity::class.java).apply {
            putExtra("IS_ATTACHMENT_MODE", true)
        }

    fun createUploadIntent(
        context: Context,
        filePath: String,
        fileName: String
    ) =
        Intent(context, BoxCloudActivity::class.java).apply {
            putExtra("MODE_KEY", 2)
            putExtra("FILE_PATH", filePath)
            putExtra("FILE_NAME", fileName)
        }
}
