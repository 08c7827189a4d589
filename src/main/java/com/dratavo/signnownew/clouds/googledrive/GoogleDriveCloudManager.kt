/*
 * Wraps the Google Play services Drive API for a cloud manager. It signs the user in with a
 * file-scoped Google account, opens the Drive picker to import a document, and opens the Drive
 * create-file screen to export a local file. Drive clients are built from the last signed-in
 * account by initClients, so each Drive entry point calls it first. When there is no account or
 * context, the Drive steps are skipped. Export takes two steps: saveFileToDrive stores the local
 * path and name in fields, then createFileIntentSender reads filePathToUpload to copy the bytes
 * into new Drive contents.
 */
package com.dratavo.signnownew.clouds.googledrive

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.util.Log
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.drive.CreateFileActivityOptions
import com.google.android.gms.drive.Drive
import com.google.android.gms.drive.DriveClient
import com.google.android.gms.drive.DriveContents
import com.google.android.gms.drive.DriveFile
import com.google.android.gms.drive.DriveId
import com.google.android.gms.drive.DriveResourceClient
import com.google.android.gms.drive.Metadata
import com.google.android.gms.drive.MetadataChangeSet
import com.google.android.gms.drive.OpenFileActivityOptions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.dratavo.signnownew.cloud.BaseCloudManager
import com.dratavo.signnownew.utils.helpers.replaceForbiddenSymbolsInFileName
import common.logging.base.analytics.logger.AnalyticsLogger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class GoogleDriveCloudManager : BaseCloudManager() {
    /**
     * Both clients stay null until initClients finds a signed-in account, and every use goes
     * through ?., so Drive calls made before sign-in do nothing.
     */
    private var driveClient: DriveClient? = null
    private var driveResourceClient: DriveResourceClient? = null

    /**
     * Shared by saveFileToDrive and createFileIntentSender. It is kept across calls, so a later
     * call with a null filepath reuses the previous path until clearStoredFilePath resets it.
     */
    private var filePathToUpload: String? = null
    private var docName: String? = null

    private fun initClients() {
        // Without a context no clients can be built, so any existing clients are left as they
        // were.
        val context = context ?: return
        GoogleSignIn.getLastSignedInAccount(context)?.also {
            driveClient = Drive.getDriveClient(context, it)
            driveResourceClient = Drive.getDriveResourceClient(context, it)
        }
    }

    override fun logout() {
        // Signs out of the Google client before the base logout; with a null context the sign-out
        // is skipped.
        getGoogleSignInClient(context)?.signOut()
        super.logout()
    }

    fun clearStoredFilePath() {
        filePathToUpload = null
    }

    /**
     * True from the time a saveFileToDrive call supplies a path until clearStoredFilePath runs.
     */
    fun isFilePathToUploadExists(): Boolean {
        return filePathToUpload != null
    }

    fun isLoggedIn():Boolean {
        return GoogleSignIn.getLastSignedInAccount(context  ) != null
    }

    private fun getGoogleSignInClient(context: Context?): GoogleSignInClient? {
        // Requests the Drive file scope on top of the default sign-in.
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Drive.SCOPE_FILE)
            .build()
        return context?.let { GoogleSignIn.getClient(context, signInOptions) }
    }

    /**
     * Rebuilds the clients from the current account, then asks Drive for a picker intent sender
     * limited to PDF, image and Word types. The sender is passed to the callback, and
     * SendIntentException or IllegalStateException thrown by the callback is logged instead of
     * propagated.
     */
    fun delegateSignInOnActivityResult(starDriveIntentCallback: ((IntentSender) -> Unit)? = null) {
        initClients()
        val openOptions = OpenFileActivityOptions.Builder()
            .setMimeType(
                listOf(
                    "application/pdf",
                    "image/png",
                    "image/jpg",
                    "image/jpeg",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                )
            )
            .build()
        // If the clients are null because there is no account, no picker is requested and the
        // callback never runs.
        driveClient?.newOpenFileActivityIntentSender(openOptions)
            ?.addOnSuccessListener {
                try {
                    starDriveIntentCallback?.invoke(it)
                } catch (e: IntentSender.SendIntentException) {
                    Log.e(TAG, "Unable to send intent", e)
                } catch (e: java.lang.IllegalStateException) {
                    Log.e(TAG, "Unable to send intent", e)
                }

            }

    }

    /**
     * Reads the chosen DriveId from the result intent and ignores folders and other resource
     * types. For a file it fetches the metadata, then opens the file read-only, and saves the
     * stream under cloudsDirectoryFolder, reporting the saved path or a failure.
     */
    fun getFileFromGoogleDriveTask(
        data: Intent?,
        successCallback: ((String) -> Unit)?,
        failCallback: (() -> Unit)?
    ) {
        data?.apply {
            val driveId = getParcelableExtra<DriveId>(OpenFileActivityOptions.EXTRA_RESPONSE_DRIVE_ID)
            driveId?.apply {
                when (resourceType) {
                    DriveId.RESOURCE_TYPE_FOLDER -> return
                    DriveId.RESOURCE_TYPE_FILE -> {
                        // Captured by the first continuation so the success listener can name the
                        // saved file after the Drive title.
                        var metadata: Metadata? = null
                        val file = driveId.asDriveFile()
                        driveResourceClient?.apply {
                            getMetadata(file)
                                .continueWithTask { task ->
                                    if (task.isSuccessful) {
                                        // Stored before openFile starts, so the success listener
                                        // sees it. Forbidden characters in the title are replaced
                                        // with underscores, and a null title falls back to
                                        // blank_filename.
                                        metadata = task.result
                                        // Because opening is chained after the metadata fetch, a
                                        // metadata failure skips the open and goes to the failure
                                        // listener.
                                        return@continueWithTask openFile(file, DriveFile.MODE_READ_ONLY)
                                    }
                                    // Forwards the original error when there is one; otherwise a
                                    // generic exception keeps the chain failed.
                                    task.exception?.apply { return@continueWithTask Tasks.forException<DriveContents>(this) }
                                    return@continueWithTask Tasks.forException<DriveContents>(Exception("Drive Contents task failed"))
                                }.addOnSuccessListener { contents ->
                                    importDocumentUtils.downloadToFileFromInputStream(
                                        stream = contents.inputStream,
                                        fileName = metadata?.title?.replaceForbiddenSymbolsInFileName("_") ?: "blank_filename",
                                        directoryToSaveFileIn = cloudsDirectoryFolder,
                                        successSaveFileCallback = { path ->
                                            successCallback?.invoke(path)
                                        },
                                        errorCallback = {
                                            failCallback?.invoke()
                                        }
                                    )
                                }.addOnFailureListener {
                                    // Failures from either the metadata fetch or the open reach
                                    // here, so the caller's fail callback covers both steps.
                                    failCallback?.invoke()
                                    it.printStackTrace()
                                }
                        }
                    }
                    else -> return
                }
            }
        }
    }

    /**
     * Returns null when no context is given, since no client can be built.
     */
    fun getGoogleSignInIntent(context: Context?): Intent? {
        val client = getGoogleSignInClient(context)
        return client?.signInIntent
    }

    fun saveFileToDrive(
        filepath: String? = null,
        documentName: String? = null,
        starDriveIntentCallback: ((IntentSender?) -> Unit)? = null,
        notSignedInUserCallback: (() -> Unit)? = null
    ) {
        // Null arguments keep the previously stored path and name rather than clearing them.
        filepath?.let { this.filePathToUpload = it }
        documentName?.let { this.docName = it }

        // Without a signed-in account the stored path and name stay set, so the caller can sign in
        // and call again with no arguments.
        GoogleSignIn.getLastSignedInAccount(context) ?: run {
            notSignedInUserCallback?.invoke()
            return
        }

        initClients()
        driveResourceClient?.apply {
            // createContents yields empty Drive contents; the continuation fills them from
            // filePathToUpload and requests the create-file sender.
            createContents()
                .continueWithTask { task ->
                    return@continueWithTask createFileIntentSender(
                        task.result,
                        starDriveIntentCallback,
                        docName
                    )
                }
                .addOnCompleteListener {

                }
                .addOnFailureListener { e ->
                    Log.w(TAG, "Failed to create new contents.", e)
                }
        }

    }
    /**
     * Starts the Google sign-in screen itself when no account exists, and launches the create-file
     * screen through the fragment, so the results arrive at the fragment under the request codes
     * below. The default name gives the title blank_name.pdf.
     */
    fun saveFileToDrive(
        fragment: Fragment,
        filepath: String? = null,
        documentName: String? = "blank_name"
    ) {
        filepath?.let { filePathToUpload = it }
        documentName?.let { docName = it }

        GoogleSignIn.getLastSignedInAccount(context) ?: run {
            // Returns before touching Drive, so the stored path survives for another call after
            // sign-in.
            fragment.startActivityForResult(getGoogleSignInIntent(fragment.context), REQUEST_CODE_GOOGLE_DRIVE_SIGN_IN)
            return
        }

        initClients()
        // The stored path is cleared whether the chain succeeds or fails, so the next export needs
        // a new path.
        driveResourceClient?.apply {
            createContents()
                .continueWithTask { task ->
                    return@continueWithTask createFileIntentSender(
                        task.result,
                        { intentSender ->
                            fragment.startIntentSenderForResult(intentSender, REQUEST_CODE_GOOGLE_DRIVE_CREATE_FILE, null, 0, 0, 0, null)
                        },
                        docName
                    )
                }
                .addOnCompleteListener { task ->
                    clearStoredFilePath()
                    AnalyticsLogger.log(TAG,"Document exported: " + task.isComplete())
                }
                .addOnFailureListener { e ->
                    clearStoredFilePath()
                    AnalyticsLogger.log(TAG, "Failed to create new contents.", e)
                }
        }
    }

    /**
     * Copies the local file at filePathToUpload into the Drive contents and titles the new file
     * with the document name plus .pdf. It then asks Drive for a create-file intent sender and
     * hands it to the callback. An IOException returns a failed task, so the caller's failure
     * listener runs; for example, documentName contract gives the title contract.pdf.
     */
    private fun createFileIntentSender(
        contents: DriveContents?,
        starDriveIntentCallback: ((IntentSender?) -> Unit)?,
        documentName: String?
    ): Task<Unit?>? {

        Log.i(TAG,"New contents created.")
        // Get an output stream for the contents.
        val outputStream = contents?.outputStream
        // Write the file data into it.
        val file = File(filePathToUpload)
        try {
            val bufferedInputStream = BufferedInputStream(FileInputStream(file))
            val bufferedOutputStream = BufferedOutputStream(outputStream)
            val buffer = ByteArray(4096)
            var readBytes: Int
            // read returns -1 at end of file. Each pass writes only readBytes bytes, so a final
            // partial chunk of 1000 bytes is written without stale buffer data.
            while (bufferedInputStream.read(buffer).also { readBytes = it } != -1) {
                bufferedOutputStream.write(buffer, 0, readBytes)
            }
            try {
                bufferedInputStream.close()
                // Flushing pushes the buffered bytes into the Drive contents stream before
                // closing; errors while closing are only printed and do not fail the export.
                bufferedOutputStream.flush()
                bufferedOutputStream.close()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return Tasks.forException<Unit?>(e)
        }


        // The .pdf suffix is added whatever the source file's type.
        val changeSet = MetadataChangeSet.Builder()
            .setTitle("$documentName.pdf")
            .build()

        val createFileActivityOptions = CreateFileActivityOptions.Builder()
            .setInitialMetadata(changeSet)
            .setInitialDriveContents(contents)
            .build()

        // continueWith hands the sender to the callback, and a null driveClient makes the whole
        // result null.
        return driveClient?.newCreateFileActivityIntentSender(createFileActivityOptions)
            ?.continueWith {
                starDriveIntentCallback?.invoke(it.result)
            }

    }

    companion object {
        private const val TAG = "GoogleDriveCloudManager"
        /**
         * Request codes the fragment uses to tell the sign-in result from the create-file result.
         */
        private const val REQUEST_CODE_GOOGLE_DRIVE_SIGN_IN = 787
        private const val REQUEST_CODE_GOOGLE_DRIVE_CREATE_FILE = 717
    }
}
