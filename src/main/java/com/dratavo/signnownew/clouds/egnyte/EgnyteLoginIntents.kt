/*
 * Builds explicit intents that start EgnyteLoginActivity and differ only in their extras: a
 * default mode for sign-in, an attachment-mode flag for logout, and file mode with a name and path
 * for folders.
 */
package com.dratavo.signnownew.clouds.egnyte

import android.content.Context
import android.content.Intent

object EgnyteLoginIntents {

    fun createAuthIntent(context: Context): Intent {
        return Intent(context, EgnyteLoginActivity::class.java).apply {
            putExtra(EgnyteLoginActivity.KEY_MODE, EgnyteLoginActivity.MODE_DEFAULT)
        }
    }

    fun createLogoutIntent(context: Context): Intent {
        return Intent(context, EgnyteLoginActivity::class.java).apply {
            putExtra(EgnyteLoginActivity.KEY_IS_ATTACHMENT_MODE, true)
        }
    }

    /**
     * folderName is stored under KEY_FILE_PATH and folderPath under KEY_FILE_NAME.
     */
    fun createFolderIntent(context: Context, folderName: String?, folderPath: String?): Intent {
        return Intent(context, EgnyteLoginActivity::class.java).apply {
            putExtra(EgnyteLoginActivity.KEY_MODE, EgnyteLoginActivity.MODE_FILE)
            putExtra(EgnyteLoginActivity.KEY_FILE_PATH,folderName)
            putExtra(EgnyteLoginActivity.KEY_FILE_NAME,folderPath)
        }
    }
}
