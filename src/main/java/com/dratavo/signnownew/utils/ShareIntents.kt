/*
 * Builds Android intents for sharing, exporting and viewing documents, and for email, links,
 * camera, file and contact picking, and the store page. The document builders first call the
 * cache's clear method for their folder. They then copy each stored document into that folder and
 * turn each copy into a Uri. getSendMultipleIntentForUris wraps the Uris in one send intent. None
 * of these functions starts an activity; callers launch the returned intent.
 */
package com.dratavo.signnownew.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.ContactsContract
import android.provider.MediaStore
import androidx.core.content.FileProvider
import common.logging.base.analytics.logger.AnalyticsLogger
import com.dratavo.signnownew.app.SignNowApp
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.documents.DocumentsPresenter
import com.dratavo.signnownew.utils.helpers.FileUtils
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.addFilenameToPathPDF
import com.signnow.android.appliance.R
import java.io.File
import java.io.IOException

/**
 * Returns null when the copy throws IOException. The body is text (empty if null), then the file
 * name and a newline, then endText: for "Hi ", "a.pdf" and "Bye" it is "Hi a.pdf\nBye".
 */
fun prepareToShareViaEmail(localDocumentsCache: LocalDocumentsCache, file: File, subject: String?, text: String?, endText: String?): Intent? {
    localDocumentsCache.clearEmailCache()
    val uris = ArrayList<Uri>()
    var emailText = text ?: ""
    emailText += file.name + "\n"
    emailText += endText
    val cachedDocumentFile = File(file.absolutePath)
    val emailCacheFile = File(localDocumentsCache.getEmailFileCacheDir().path + "/" + file.name)
    try {
        FileUtils.copyFile(cachedDocumentFile, emailCacheFile)
    } catch (e: IOException) {
        return null
    }
    val uri = if (Build.VERSION.SDK_INT > 23) {
        FileProvider.getUriForFile(SignNowApp.context, SignNowApp.context.packageName, emailCacheFile)
    } else Uri.fromFile(emailCacheFile)
    AnalyticsLogger.log(DocumentsPresenter.TAG, "Adding uri: $uri")
    uris.add(uri)
    val result = getSendMultipleIntentForUris(uris)
    result.putExtra(Intent.EXTRA_SUBJECT, subject)
    result.putExtra(Intent.EXTRA_TEXT, emailText)
    return result
}

/**
 * Each item's id must be non-null, or id!! throws. The body holds share_email_text_start, then
 * each name on its own line in list order, then share_email_text_end.
 */
fun prepareToShareViaEmail(localDocumentsCache: LocalDocumentsCache, context: Context, selectedItems: List<FolderListContent>): Intent {
    localDocumentsCache.clearEmailCache()
    val subject = context.getString(R.string.share_email_title)
    var emailText = context.getString(R.string.share_email_text_start)
    val uris = ArrayList<Uri>()
    selectedItems.forEach { item ->
        emailText += item.name + "\n"
        val cachedDocumentFile = File(localDocumentsCache.getStoredDocPath(item.id!!))
        val emailCacheFile = cacheFileFor(localDocumentsCache.getEmailFileCacheDir(), item.name)
        FileUtils.copyFile(cachedDocumentFile, emailCacheFile)
        val uri = if (Build.VERSION.SDK_INT > 23) {
            FileProvider.getUriForFile(context, context.packageName, emailCacheFile)
        } else {
            Uri.fromFile(emailCacheFile)
        }
        AnalyticsLogger.log(DocumentsPresenter.TAG, "Adding uri: $uri")
        uris.add(uri)
    }
    val result = getSendMultipleIntentForUris(uris)
    emailText += context.getString(R.string.share_email_text_end)
    result.putExtra(Intent.EXTRA_SUBJECT, subject)
    result.putExtra(Intent.EXTRA_TEXT, emailText)
    return result
}

/**
 * The file in [dir] for a document named [name]: addFilenameToPathPDF builds it from the name, and
 * a numbered prefix keeps documents with the same name in separate files.
 */
private fun cacheFileFor(dir: File, name: String?): File {
    var file = File(addFilenameToPathPDF(dir.path + "/", name))
    var copyNumber = 1
    // If the name's file and its 1_ variant both exist, the loop tries 2_ next and returns the
    // first number that is free.
    while (file.exists()) {
        file = File(addFilenameToPathPDF(dir.path + "/", "${copyNumber++}_$name"))
    }
    return file
}

/**
 * Runs the same copy-and-Uri steps as the multi-item email share, into the export folder. forEach
 * is inline, so return null leaves this function at the first failed copy, and the copies made
 * before it stay in the folder.
 */
fun prepareToExportFile(localDocumentsCache: LocalDocumentsCache, context: Context, selectedItems: List<FolderListContent>): Intent? {
    localDocumentsCache.clearExportCache()
    val uris = ArrayList<Uri>()
    selectedItems.forEach { item ->
        val cachedDocumentFile = File(localDocumentsCache.getStoredDocPath(item.id!!))
        val exportCacheFile = cacheFileFor(localDocumentsCache.getExportFileCacheDir(), item.name)
        try {
            FileUtils.copyFile(cachedDocumentFile, exportCacheFile)
        } catch (e: IOException) {
            return null
        }
        val uri = if (Build.VERSION.SDK_INT > 23) {
            FileProvider.getUriForFile(context, context.packageName, exportCacheFile)
        } else {
            Uri.fromFile(exportCacheFile)
        }
        AnalyticsLogger.log(DocumentsPresenter.TAG, "Adding uri: $uri")
        uris.add(uri)
    }
    return getSendMultipleIntentForUris(uris)
}

/**
 * Null arguments become empty strings, so every extra is present. Address and cc each go in as a
 * one-element array, and message/rfc822 asks for email apps.
 */
fun newEmailIntent(address: String? = "", subject: String? = "", body: String? = "", cc: String? = ""): Intent {
    val address1 = address ?: ""
    val subject1 = subject ?: ""
    val body1 = body ?: ""
    val cc1 = cc ?: ""
    val intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(address1))
    intent.putExtra(Intent.EXTRA_TEXT, body1)
    intent.putExtra(Intent.EXTRA_SUBJECT, subject1)
    // EXTRA_CC is put as a String array.
    intent.putExtra(Intent.EXTRA_CC, arrayOf<String>(cc1))
    intent.type = "message/rfc822"
    return intent
}

fun openLinkInBrowser(link: String) =
    Intent().apply {
        action = Intent.ACTION_VIEW
        data = Uri.parse(link)
    }

fun prepareLinkToOpenDocument(documentId: String) =
    Intent(Intent.ACTION_VIEW).apply { data = Uri.parse("https://app.esign.example/webapp/document/$documentId") }

/**
 * All Uris go in one ACTION_SEND_MULTIPLE intent under EXTRA_STREAM, typed application/pdf, even
 * when the list holds one Uri.
 */
private fun getSendMultipleIntentForUris(uriList: ArrayList<Uri>): Intent {
    val result = Intent(Intent.ACTION_SEND_MULTIPLE)
    result.type = "application/pdf"
    result.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
    return result
}

fun Context.cameraIntent(data: DocumentFromCameraHelper.CameraRequestData): Intent {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // With no activity for image capture this throws instead of returning. Otherwise EXTRA_OUTPUT
    // has the camera write its picture to data.uri.
    if (intent.resolveActivity(packageManager) != null) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, data.uri)
    } else {
        throw RuntimeException("No camera found")
    }
    return intent
}

fun importFile(): Intent {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    intent.type = "*/*"
    intent.putExtra(
        Intent.EXTRA_MIME_TYPES,
        arrayOf(
            "image/*",
            "application/pdf",
            "msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword"
        )
    )
    return intent
}

fun openContactsPickerWithEmails() = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI)

/**
 * Builds a chooser with one explicit intent per activity that can view file. Activities from
 * packages whose name contains the checked substring are left out.
 */
fun preppareViewAttachmentWithoutSNApp(file: File): Intent {
    // Called again for each resolved activity, so every chooser entry is its own Intent object.
    fun createViewIntent() = Intent().apply {
        action = Intent.ACTION_VIEW
        val type = ImportDocumentUtils.getFileFormatFromPath(file.path)
        val uri = if (Build.VERSION.SDK_INT > 23) {
            // The read grant lets the viewer open the content Uri. NO_HISTORY keeps the viewer out
            // of the back stack.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(
                SignNowApp.context,
                SignNowApp.context.getPackageName(),
                file
            )
        } else {
            Uri.fromFile(file)
        }
        setDataAndType(uri, type)
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    }

    val templateIntent = createViewIntent()

    val intentList = arrayListOf<Intent>()

    val resolved = ResourceUtils.getContext()
        .packageManager
        .queryIntentActivities(templateIntent, 0)

    if (resolved.isNotEmpty()) {
        for (r in resolved) {
            val packageName = r.activityInfo.packageName
            val lowerCaseName = packageName.toLowerCase()
            // Leave this app's own viewers out of the chooser
            if (lowerCaseName.contains("signnow")) {
                continue
            }
            val intent = createViewIntent()
            val activityName = r.activityInfo.name
            val component = ComponentName(packageName, activityName)
            intent.component = component
            intent.setPackage(packageName)
            intentList += intent
        }
    }

    // The first kept intent becomes the chooser's main target and the rest go in
    // EXTRA_INITIAL_INTENTS, so each kept activity appears once.
    val firstIntent = intentList.removeAt(0)
    val chooserIntent = Intent.createChooser(firstIntent, ResourceUtils.getString(R.string.open_file))
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<Parcelable>())
    return chooserIntent
}

fun share(text: String): Intent {
    return Intent()
        .setAction(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_TEXT, text)
        .setType("text/plain")
}

fun openSignnowInPlayStoreIntent(): Intent {
    // Opens the store details page for this app's package.
    val uri = Uri.parse("market://details?id=" + SignNowApp.context.packageName)
    return Intent(Intent.ACTION_VIEW, uri)
}

/** The intent helpers above under the object name some screens call them by. */
object ShareIntents {
    /**
     * Fully qualified because a bare importFile() here would resolve to this member and call
     * itself.
     */
    fun importFile(): Intent = com.dratavo.signnownew.utils.importFile()
}
