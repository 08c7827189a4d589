package com.dratavo.signnownew.screen_main.documents2

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.actions.ActionType
import com.dratavo.signnownew.clouds.box.screen.BoxCloudIntents
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderViewModel
import com.dratavo.signnownew.utils.DocumentFromCameraHelper
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.attachment.DocumentImportManager
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.engines.ImportEngine
import com.dratavo.signnownew.utils.managers.DemoGuideManager
import com.dratavo.signnownew.utils.prepareToExportFile
import com.dratavo.signnownew.utils.prepareToShareViaEmail
import com.google.gson.Gson
import io.reactivex.Observable
import com.signnow.android.appliance.R
import org.koin.core.get
import org.koin.core.inject

/**
 * The Documents folder: besides the list, what the user does with a document (share, email,
 * print, make a template, export to a cloud) and the documents they add (device, gallery, cloud,
 * camera, sample).
 */
class FileListViewModel(
    private val folderId: String,
    systemFolderSettings: SystemFolderSettings
) : SystemFolderViewModel(folderId, systemFolderSettings) {

    private val api: ApiAuthInterface by inject()
    private val localDocumentsCache: LocalDocumentsCache by inject()
    private val cameraHelper: DocumentFromCameraHelper by inject()
    private val documentImportManager: DocumentImportManager by inject()
    private val importEngine: ImportEngine by inject()
    private val demoGuideManager by lazy(LazyThreadSafetyMode.NONE) { DemoGuideManager() }

    /** Documents to open in the editor. */
    val openDocumentEvents = MutableLiveData<DocumentContent>()

    /** Paths of files the user added, to open as new documents. */
    val newDocumentNameEvents = MutableLiveData<String>()

    /** Photos to take with the camera. */
    val cameraRequestEvents = MutableLiveData<DocumentFromCameraHelper.CameraRequestData>()

    /** An editor screen ended with a refresh of the templates. */
    val endActionEvent = EndActionEvent()

    private val context
        get() = getApplication<android.app.Application>()

    fun sendToEmail(document: DocumentContent) {
        downloadDocument(document) {
            intentEvents.value = Intent.createChooser(prepareToShareViaEmail(localDocumentsCache, context, listOf(document)), null)
        }
    }

    fun shareDocuments(documents: List<DocumentContent>) {
        documents.forEach { document ->
            downloadDocument(document) {
                prepareToExportFile(localDocumentsCache, context, listOf(document))?.let {
                    intentEvents.value = Intent.createChooser(it, null)
                }
            }
        }
    }

    fun printDocument(document: DocumentContent) {
        downloadDocument(document) { printRequests.value = document }
    }

    /** Makes a template named [name] from the document; it goes to the Templates folder. */
    fun makeTemplate(documentId: String, name: String) {
        addSubscription {
            api.createTemplate(mapOf("document_id" to documentId, "document_name" to name))
                .flatMap { syncRepository.syncFolderWithoutFiles(FolderTypeResolver.getTemplatesFolderId()).takeLast(1) }
                .compose(applySchedulersObservable())
                .doOnSubscribe { showLoading(R.string.saving) }
                .doFinally { dismissLoading() }
                .subscribe({ }, { processError(it) })
        }
    }

    /** Exports the downloaded document to the cloud the user picked. */
    fun performAction(action: ActionType, document: DocumentContent, fragment: Fragment) {
        val context = fragment.context ?: return
        val intent = if (action == ActionType.BOX) {
            BoxCloudIntents.createUploadIntent(context, getDocumentFilePath(document), document.name)
        } else {
            prepareToExportFile(localDocumentsCache, context, listOf(document))?.let { Intent.createChooser(it, null) }
        }
        intent?.let { fragment.startActivity(it) }
    }

    fun openCamera() {
        cameraHelper.generateDataForMakeFileFromCamera(localDocumentsCache.getUnsyncedDocsCacheDir())?.let {
            cameraRequestEvents.value = it
        }
    }

    /** The photo becomes a PDF that opens as a new document. */
    fun onCameraRequest(requestCode: Int) = openImported(importEngine.processImage(requestCode))

    /** The file (PDF, image, Word) becomes a PDF among the unsynced documents that opens as a new document. */
    fun onFilePathReceived(filePath: String?) {
        filePath?.let { openImported(importEngine.processImportedFile(it)) }
    }

    fun importFromUri(uri: Uri) = openImported(importEngine.processImportedFile(uri))

    private fun openImported(pdfPath: Observable<String>) {
        addSubscription {
            pdfPath
                .doOnSubscribe { showLoading(R.string.please_wait) }
                .doFinally { dismissLoading() }
                .subscribe({ newDocumentNameEvents.value = it }, { processError(it) })
        }
    }

    /** The user signed in to Google: the Drive file picker opens. */
    fun handleDropboxResult(fragment: Fragment) = documentImportManager.delegateSignInOnActivityResult(fragment)

    fun onCloudAuthorized(cloud: ActionType, fragment: Fragment) = documentImportManager.importFromCloud(cloud, fragment)

    /** The file picked in Google Drive is fetched and opened as a new document. */
    fun handleAuthIntent(data: Intent?) {
        documentImportManager.getFileFromGoogleDriveTask(data, { onFilePathReceived(it) }, {
            processError(IllegalStateException("The Google Drive file was not fetched"))
        })
    }

    /** Opens the demo-guide document of [guideUid], by default the first guide's. */
    @JvmOverloads
    fun openSampleDocument(guideUid: String? = DemoGuideManager.getDemoGuides().firstOrNull()?.demoGuideUid) {
        val guide = guideUid ?: return
        addSubscription {
            demoGuideManager.getDemoDocument(guide)
                .map { DocumentLocal.mapToDocumentContent(it, get<UserLocal>().primaryEmail, false, get<Gson>()) }
                .compose(applySchedulersObservable())
                .doOnSubscribe { showLoading(R.string.please_wait) }
                .doFinally { dismissLoading() }
                .subscribe({ openDocumentEvents.value = it }, { processError(it) })
        }
    }

    /** The demo guides were closed on the server; the card goes. */
    val demoGuidesClosed = EndActionEvent()

    fun closeDemoGuides() {
        addSubscription {
            demoGuideManager.sendDemoGuideClose()
                .compose(applySchedulersObservable())
                .subscribe({ demoGuidesClosed.call(Unit) }, { processError(it) })
        }
    }

    fun loadFolder(folderId: String) = refreshFolder(folderId)

    fun onScreenResumed() {
        reload.value = Unit
    }

    /** A one-shot signal, sent with [call]. */
    class EndActionEvent : MutableLiveData<Unit>() {
        fun call(value: Unit) = setValue(value)
    }
}
