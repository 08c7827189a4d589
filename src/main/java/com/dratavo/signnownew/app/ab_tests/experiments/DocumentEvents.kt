/*
 * Maps upload-sheet and document-menu activity to fixed event names for one user's experiment. The
 * single-event methods each build an event with createEvent and send it with track. The mapping
 * methods translate a DocumentInteraction or ActionType into one of those calls. They are not sent
 * through this instance but through SessionManager.documentEvents, so events go to the session's
 * current instance and are dropped when there is none.
 */
package com.dratavo.signnownew.app.ab_tests.experiments

import com.dratavo.signnownew.actions.ActionType
import com.dratavo.signnownew.app.ab_tests.SessionManager
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction

class DocumentEvents(userEmail: String): Experiment(userEmail, "") {

    // ================ Add Document ================

    private val uploadSheetInitiated = "action-uploadsheet-initiated"
    /**
     * Upload-sheet names cover opening, dismissing without a choice, and one name per source.
     * trackAddDocumentSource reports the generic sources, and trackCloudImportSource reports the
     * cloud providers.
     */
    private val uploadSheetClosedNoAction = "action-uploadsheet-closed-no-action"
    private val uploadSample = "action-upload-sample"
    private val uploadDevice = "action-upload-device"
    private val uploadGallery = "action-upload-gallery"
    private val uploadCloud = "action-upload-cloud"
    private val uploadCamera = "action-upload-camera"
    private val uploadGoogle = "action-upload-google"
    private val uploadDropbox = "action-upload-dropbox"
    private val uploadOneDrive = "action-upload-onedrive"
    private val uploadBox = "action-upload-box"
    private val uploadEgnyte = "action-upload-egnyte"
    private val uploadSalesforce = "action-upload-salesforce"

    /**
     * The sheet-opened and closed-with-no-action events are not reached from any mapping method
     * below, so callers must fire them directly.
     */
    fun trackUploadSheetInitiated() = track(createEvent(uploadSheetInitiated))

    fun trackUploadClosed() = track(createEvent(uploadSheetClosedNoAction))

    fun trackUploadSample() = track(createEvent(uploadSample))

    fun trackUploadDevice() = track(createEvent(uploadDevice))

    fun trackUploadGallery() = track(createEvent(uploadGallery))

    fun trackUploadCloud(): Unit = track(createEvent(uploadCloud))

    fun trackUploadCamera() = track(createEvent(uploadCamera))

    fun trackUploadGoogle() = track(createEvent(uploadGoogle))

    fun trackUploadDropbox() = track(createEvent(uploadDropbox))

    fun trackUploadOneDrive() = track(createEvent(uploadOneDrive))

    fun trackUploadBox() = track(createEvent(uploadBox))

    fun trackUploadEgnyte() = track(createEvent(uploadEgnyte))

    fun trackUploadSalesforce() = track(createEvent(uploadSalesforce))

    // ================ Document Menu ================

    private val docMenuInitiated = "action-docmenu-initiated"
    /**
     * Document-menu names: opened, dismissed without a choice, then one name per menu action.
     * Several different actions share the editor name.
     */
    private val docMenuClosedNoAction = "action-docmenu-closed-no-action"
    private val docMenuEditor = "action-docmenu-editor"
    private val docMenuInvite = "action-docmenu-invite"
    private val docMenuEmail = "action-docmenu-email"
    private val docMenuOpenIn = "action-docmenu-openin"
    private val docMenuDevice = "action-docmenu-device"
    private val docMenuCloud = "action-docmenu-cloud"
    private val docMenuPrint = "action-docmenu-print"
    private val docMenuLink = "action-docmenu-link"
    private val docMenuArchive = "action-docmenu-archive"
    private val docMenuDelete = "action-docmenu-delete"
    private val docMenuTemplate = "action-docmenu-template"
    private val docMenuMerge = "action-docmenu-merge"
    private val docMenuHistory = "action-docmenu-history"

    /**
     * As with the upload sheet, no mapping method fires the opened or closed events of the menu.
     */
    fun trackDocMenuInitiated() = track(createEvent(docMenuInitiated))

    fun trackDocMenuClosed() = track(createEvent(docMenuClosedNoAction))

    fun trackDocMenuEditor() = track(createEvent(docMenuEditor))

    fun trackDocMenuInvite() = track(createEvent(docMenuInvite))

    fun trackDocMenuEmail() = track(createEvent(docMenuEmail))

    fun trackDocMenuOpenIn() = track(createEvent(docMenuOpenIn))

    fun trackDocMenuDevice() = track(createEvent(docMenuDevice))

    fun trackDocMenuCloud() = track(createEvent(docMenuCloud))

    fun trackDocMenuPrint() = track(createEvent(docMenuPrint))

    fun trackDocMenuLink() = track(createEvent(docMenuLink))

    fun trackDocMenuArchive() = track(createEvent(docMenuArchive))

    fun trackDocMenuDelete() = track(createEvent(docMenuDelete))

    fun trackDocMenuTemplate() = track(createEvent(docMenuTemplate))

    fun trackDocMenuMerge() = track(createEvent(docMenuMerge))

    fun trackDocMenuHistory() = track(createEvent(docMenuHistory))

    /**
     * Several interactions fold into one event. SIGN, OPEN, EDIT_FIELDS and VIEW all record the
     * docmenu-editor event, and EXPORT records the openin event. No interaction here reaches the
     * cloud event. Any other value is ignored.
     */
    fun trackDocumentInteraction(interaction: DocumentInteraction) {
        // Recording goes through the session's DocumentEvents and not through this, so with no
        // session instance the call does nothing.
        val events = SessionManager.documentEvents ?: return
        when (interaction) {
            DocumentInteraction.SIGN -> events.trackDocMenuEditor()
            DocumentInteraction.OPEN -> events.trackDocMenuEditor()
            DocumentInteraction.EDIT_FIELDS -> events.trackDocMenuEditor()
            DocumentInteraction.VIEW -> events.trackDocMenuEditor()
            DocumentInteraction.EMAIL -> events.trackDocMenuEmail()
            DocumentInteraction.INVITE_SIGNERS -> events.trackDocMenuInvite()
            DocumentInteraction.SAVE_TO_DEVICE -> events.trackDocMenuDevice()
            DocumentInteraction.EXPORT -> events.trackDocMenuOpenIn()
            DocumentInteraction.PRINT -> events.trackDocMenuPrint()
            DocumentInteraction.ARCHIVE -> events.trackDocMenuArchive()
            DocumentInteraction.DELETE -> events.trackDocMenuDelete()
            DocumentInteraction.TEMPLATE -> events.trackDocMenuTemplate()
            DocumentInteraction.LINK -> events.trackDocMenuLink()
            DocumentInteraction.MERGE_DOCUMENTS -> events.trackDocMenuMerge()
            DocumentInteraction.HISTORY -> events.trackDocMenuHistory()
            else -> {
            }
        }
    }

    /**
     * The name says add-document, but this records document-menu events from an ActionType.
     * Examples: DOWNLOAD records the device event and SHARE records the openin event.
     * EXPORT_TO_CLOUDS is the only route to the cloud event. Unlisted actions are ignored.
     */
    fun trackAddDocumentAction(action: ActionType) {
        val events = SessionManager.documentEvents ?: return
        when (action) {
            ActionType.SIGN_DOCUMENT, ActionType.SIGN_TEMPLATE, ActionType.VIEW_DOCUMENT ->
                events.trackDocMenuEditor()
            ActionType.DELETE -> events.trackDocMenuDelete()
            ActionType.EMAIL_TO_COPY -> events.trackDocMenuEmail()
            ActionType.EXPORT_TO_CLOUDS -> events.trackDocMenuCloud()
            ActionType.INVITE_TO_SIGN -> events.trackDocMenuInvite()
            ActionType.DOWNLOAD -> events.trackDocMenuDevice()
            ActionType.ARCHIVE -> events.trackDocMenuArchive()
            ActionType.MAKE_TEMPLATE -> events.trackDocMenuTemplate()
            ActionType.SIGNING_LINK -> events.trackDocMenuLink()
            ActionType.MERGE -> events.trackDocMenuMerge()
            ActionType.OPEN_IN_EDITOR -> events.trackDocMenuEditor()
            ActionType.SHARE -> events.trackDocMenuOpenIn()
            ActionType.HISTORY -> events.trackDocMenuHistory()
            ActionType.PRINT -> events.trackDocMenuPrint()
            else -> {
            }
        }
    }

    /**
     * Covers only the five generic upload sources. LOAD_FROM_CLOUD records the cloud event. The
     * individual providers are reported by trackCloudImportSource, and any other action is
     * ignored.
     */
    fun trackAddDocumentSource(action: ActionType) {
        val events = SessionManager.documentEvents ?: return
        when (action) {
            ActionType.LOAD_FROM_GALLERY -> events.trackUploadGallery()
            ActionType.SAMPLE_DOCUMENT -> events.trackUploadSample()
            ActionType.LOAD_FROM_DEVICE -> events.trackUploadDevice()
            ActionType.LOAD_FROM_CLOUD -> events.trackUploadCloud()
            ActionType.CAMERA -> events.trackUploadCamera()
            else -> {
            }
        }
    }

    /**
     * Maps six cloud-provider actions to their upload events. Actions outside these six record
     * nothing.
     */
    fun trackCloudImportSource(action: ActionType) {
        val events = SessionManager.documentEvents ?: return
        when (action) {
            ActionType.DROPBOX -> events.trackUploadDropbox()
            ActionType.ONE_DRIVE -> events.trackUploadOneDrive()
            ActionType.GOOGLE_DRIVE -> events.trackUploadGoogle()
            ActionType.BOX -> events.trackUploadBox()
            ActionType.EGNYTE -> events.trackUploadEgnyte()
            ActionType.SALESFORCE -> events.trackUploadSalesforce()
            else -> {
            }
        }
    }

    /**
     * The same upload events, reached from a DocumentInteraction.
     * ADD_DOC_IMPORT_FROM_DEVICE_DEFAULT records the gallery event, while
     * ADD_DOC_IMPORT_FROM_DEVICE records the device event. No interaction here reaches the cloud
     * event.
     */
    fun trackUploadInteraction(interaction: DocumentInteraction) {
        val events = SessionManager.documentEvents ?: return
        when (interaction) {
            DocumentInteraction.OPEN_SAMPLE -> events.trackUploadSample()
            DocumentInteraction.ADD_DOC_IMPORT_FROM_DEVICE_DEFAULT -> events.trackUploadGallery()
            DocumentInteraction.ADD_DOC_IMPORT_FROM_DEVICE -> events.trackUploadDevice()
            DocumentInteraction.GOOGLE_DRIVE -> events.trackUploadGoogle()
            DocumentInteraction.ONE_DRIVE_IMPORT -> events.trackUploadOneDrive()
            DocumentInteraction.DROPBOX_IMPORT -> events.trackUploadDropbox()
            DocumentInteraction.BOX_IMPORT -> events.trackUploadBox()
            DocumentInteraction.EGNYTE_IMPORT -> events.trackUploadEgnyte()
            DocumentInteraction.SALESFORCE_IMPORT -> events.trackUploadSalesforce()
            DocumentInteraction.ADD_DOC_FROM_CAMERA_PICTURE -> events.trackUploadCamera()
            else -> {
            }
        }
    }
}
