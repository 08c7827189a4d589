/*
 * Turns a cloud-import action chosen from a sheet into launching that provider's screen from the
 * given fragment. It also forwards the follow-up steps for Google Drive and Dropbox to their
 * injected managers. Google Drive sign-in is started for a result with request code 777, and its
 * resolution intent sender uses request code 797. Dropbox first ensures a session through login or
 * data loading, then opens its file browser in a callback. storeDropBoxToken only delegates to the
 * Dropbox manager.
 */
package com.dratavo.signnownew.utils.attachment

import android.content.Intent
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.actions.SheetAction
import com.dratavo.signnownew.app.dropbox.screen_files_dropbox.DropboxFilesActivity
import com.dratavo.signnownew.clouds.box.screen.BoxCloudIntents
import com.dratavo.signnownew.clouds.egnyte.EgnyteLoginIntents
import com.dratavo.signnownew.clouds.googledrive.GoogleDriveCloudManager
import com.dratavo.signnownew.dropbox.DropboxManager
import com.dratavo.signnownew.clouds.one_drive.OneDriveIntents
import com.dratavo.signnownew.clouds.salesforce.SalesforceIntents
import org.koin.core.KoinComponent
import org.koin.core.inject

class DocumentImportManager : KoinComponent {

    private val googleDriveCloudManager: GoogleDriveCloudManager by inject()
    private val dropboxManager: DropboxManager by inject()

    private fun importFromBox(fragment: Fragment){
        fragment.startActivity(fragment.context?.run { BoxCloudIntents.createIntent(this) })
    }
    private fun importFromDropbox(fragment: Fragment){
        // This is a local function so that both branches below can pass the same function
        // reference as the callback.
        fun openDropboxFiles() {
            fragment.activity?.run {
                val intent = DropboxFilesActivity.createPathIntent(this, "")
                // createPathIntent can return null, and then nothing is launched.
                if (intent != null) {
                    fragment.startActivity(intent)
                }
            }
        }

        // With an existing session, data is loaded before opening the browser. Otherwise the login
        // flow runs first and calls the same callback.
        if (dropboxManager.isLoggedIn()) {
            dropboxManager.initAndLoadData(callback = ::openDropboxFiles)
        } else {
            // When the fragment has no context, neither login nor the callback runs.
            fragment.context?.run { dropboxManager.loginOrCallback(this, ::openDropboxFiles) }
        }
    }
    private fun importFromEgnyte(fragment: Fragment){
        fragment.startActivity(fragment.context?.run { EgnyteLoginIntents.createAuthIntent(this) })
    }
    private fun importFromGoogleDrive(fragment: Fragment){
        // The sign-in intent comes back to this fragment under request code 777.
        fragment.startActivityForResult(googleDriveCloudManager.getGoogleSignInIntent(fragment.context), 777)
    }
    private fun importFromOneDrive(fragment: Fragment){
        fragment.startActivity(fragment.context?.run { OneDriveIntents.createFolderIntent(this) })
    }
    private fun importFromSalesforce(fragment: Fragment){
        fragment.startActivity(fragment.context?.run { SalesforceIntents.createMainIntent(this) })
    }

    /**
     * Only these six actions are handled. Any other SheetAction throws a RuntimeException.
     */
    fun importFromCloud(cloudType: SheetAction, fragment: Fragment) {
        when (cloudType) {
            SheetAction.GOOGLE_DRIVE -> importFromGoogleDrive(fragment)
            SheetAction.SALESFORCE -> importFromSalesforce(fragment)
            SheetAction.ONE_DRIVE -> importFromOneDrive(fragment)
            SheetAction.DROPBOX -> importFromDropbox(fragment)
            SheetAction.EGNYTE -> importFromEgnyte(fragment)
            SheetAction.BOX -> importFromBox(fragment)
            else -> throw RuntimeException("Unknown Cloud Action")
        }
    }

    fun getFileFromGoogleDriveTask(
            data: Intent?,
            successCallback: (String) -> Unit,
            failCallback: () -> Unit
    ) {
        googleDriveCloudManager.getFileFromGoogleDriveTask(data, successCallback, failCallback)
    }

    fun delegateSignInOnActivityResult(fragment: Fragment) {
        googleDriveCloudManager.delegateSignInOnActivityResult {
            // Request code 797, with no fill-in intent, zero flag mask, values and extra flags,
            // and no options bundle.
            fragment.startIntentSenderForResult(it, 797, null, 0, 0, 0, null)
        }
    }

    fun storeDropBoxToken() {
        dropboxManager.storeTokenAfterLogin()
    }
}
