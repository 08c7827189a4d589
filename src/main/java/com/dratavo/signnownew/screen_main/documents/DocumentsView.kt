/*
 * Declares what a documents screen must offer to the code that drives it: showing loading and
 * refresh state, replacing the folder list, opening dialogs and warnings, and navigating to
 * editor, invite, kiosk, move, print and cloud-upload screens. It holds no state or logic of its
 * own. What each call does depends on the implementing screen, and the interface sets no call
 * order.
 */
package com.dratavo.signnownew.screen_main.documents

import android.content.Intent
import android.net.Uri
import com.dratavo.signnownew.kiosk_mode.settings.KioskSettingsContainer
import com.dratavo.signnownew.mvp.BaseViewWithLoading
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.utils.FolderType
import java.io.File

interface DocumentsView : BaseViewWithLoading {

    /**
     * A function-valued property rather than a method, so implementers expose a callback. It
     * accepts null as well as a list entry.
     */
    val clicked: (FolderListContent?) -> Unit

    fun updateBanner(userSubscribed: Boolean, uploadLimit: Int, leftFreeDocs: Int)

    fun hideRefreshing()

    fun showRefreshing()

    /**
     * Both trailing parameters have defaults, so a call that omits them passes goToTopOfList false
     * and currentSortType 0.
     */
    fun updateContent(folderListContent: MutableList<FolderListContent>, goToTopOfList: Boolean = false,
                      currentSortType: Int = 0)

    fun showLoadFolderErrorDialog()

    fun openEditor(documentId: String)

    fun goToUpgradePage()

    /**
     * This and the other cloud upload starters below take a local file path plus a DocumentContent
     * that may be null.
     */
    fun startSalesforceFilesUploadActivity(filePath: String, docContent: DocumentContent?)

    fun startDropboxFilesUploadActivity(filePath: String, docContent: DocumentContent?)

    fun startEgnyteFilesUploadActivity(filePath: String, docContent: DocumentContent?)

    fun startOneDriveFilesUploadActivity(filePath: String, documentContent: DocumentContent?)

    fun startBoxFilesUploadActivity(filePath: String, docContent: DocumentContent?)

    fun startDropboxFilesActivity()

    fun sendDocumentViaSignnow(documentId: String)

    fun proceedSaveToDeviceDocument(documentName: String?)

    fun startImageCaptureActivity(uri: Uri, requestCode: Int)

    fun showAddDocumentMenu()

    fun showAddTemplateDialog(documentId: String, name: String?)

    fun showAddFolderDialog()

    fun showCanNotRemoveLastDocInDocumentGroup()

    fun setFolderTitle(folderType: FolderType?, folderName: String)

    /**
     * The only function here that returns a value, letting a caller read the screen's current
     * selection count before acting on it.
     */
    fun countSelectedItems(): Int

    fun disableMultiSelect()

    fun openMoveScreen(arrayListOf: ArrayList<String>, folderId: String)

    fun openMoveTemplatesScreen(arrayListOf: ArrayList<String>, templateFolderId: String)

    fun openMoveArchivedDoc(arrayListOf: ArrayList<String>, folderId: String)

    fun archiveSelectedDocumentList()

    fun moveSelectedDocumentList()

    fun processEmailIntent(intent: Intent?)

    fun sendViaEmailSelectedDocumentList()

    fun showEmailSendError()

    fun tryToReinit()

    fun moveToTemplateFolder()

    fun showDeleteDocumentDialog(documentId: String)

    fun showDeleteDocumentListDialog()

    fun showDeleteTemplateDialog(templateId: String)

    fun showDeleteDocWithInvitesWarning(documentId: String)

    fun print(file: File, name: String)

    fun openFreeFormEditInvitesScreen(documentId: String)

    fun openRoleBasedEditInvitesScreen(documentId: String)

    fun openDuplicateDialog(documentId: String, name: String, suggestionName: String)

    fun openNewDocumentInEditor(newDocumentPath: String)

    fun startKioskMode(documentId: String)

    fun showInvitationExpiredMessage(documentOwner: String?)

    fun restoreEditor(documentId: String, folderId: String, path: String,
                      kioskSettings: KioskSettingsContainer?)

    fun showUninviteRequiredDialog(documentId: String)

    /**
     * folderId may be null, and setFragmentMainDocuments is false when omitted.
     */
    fun openInviteSigners(documentId: String, folderId: String?,
                          setFragmentMainDocuments: Boolean = false)

    fun sendDocumetDefaultIntent(documentId: String)

    /**
     * Receives the selected ids, plus a separate list of (id, name) pairs for the entries that
     * have invites.
     */
    fun showDeleteSelectedDocsWithInvitesWarning(
        selectedItemsId: List<String>, documentIdsAndNamesWithInvites: List<Pair<String, String>>)
}
