/*
 * Holds, as one Koin-aware singleton, the ordered menus of ContentAction values offered for each
 * kind of item: regular and archived documents, folders, templates, help, adding documents, pages
 * or attachments, signing steps, the trash bin and the kiosk editor. Most lists are fixed when the
 * object is first touched. The two document lists are filled in the init block, and the attachment
 * list is built on its first read. Feature checks are read once, so a flag that changes later does
 * not alter a list that is already built.
 */
package com.dratavo.signnownew.screen_main.actions

import com.google.gson.Gson
import com.dratavo.signnownew.app.config.flags.AppConfig
import com.dratavo.signnownew.screen_main.action.ContentAction
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.remoteconfig.RemoteConfig
import com.dratavo.signnownew.screen_merge_documents.ChooseDocumentForMergingNavigator
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

object ContentActionContainer : KoinComponent {

    /**
     * Resolved eagerly with get() while the object is initialising, so a FoldersStorage definition
     * must already be registered in Koin before any member of this object is first used.
     */
    private val foldersStorage: FoldersStorage = get()
    /**
     * Delegated with inject(), so it is resolved on first access rather than at object creation.
     */
    private val remoteConfig: RemoteConfig by inject()
    private val gson: Gson by inject()

    /**
     * Starts empty and is filled in the init block, which runs after every property initializer
     * above it.
     */
    private val regularDocumentContentActions = mutableListOf<ContentAction>()
    private val archivedDocumentContentActions = mutableListOf<ContentAction>()

    private val folderContentActions = mutableListOf(
        ContentAction.OPEN_FOLDER,
        ContentAction.MOVE_FOLDER,
        ContentAction.DELETE_FOLDER
    )

    private val templateContentActions = mutableListOf(
        ContentAction.SIGN,
        ContentAction.INVITE_SIGNERS,
        ContentAction.EDIT_FIELDS,
        ContentAction.MOVE,
        ContentAction.KIOSK_MODE,
        ContentAction.LINK,
        ContentAction.DELETE
    )

    val helpContentActions = listOf(
        ContentAction.TUTORIAL,
        ContentAction.SUPPORT,
        ContentAction.WHATS_NEW,
        ContentAction.PRIVACY,
        ContentAction.TOS
    )

    val addDocumentActions = listOf(
        ContentAction.ADD_DOC_FROM_CAMERA_PICTURE,
        ContentAction.ADD_DOC_IMPORT_FROM_DEVICE,
        ContentAction.ADD_DOC_IMPORT_FROM_DEVICE_DEFAULT,
        ContentAction.OPEN_SAMPLE,
        ContentAction.GOOGLE_DRIVE,
        ContentAction.EGNYTE_IMPORT,
        ContentAction.BOX_IMPORT,
        ContentAction.SALESFORCE_IMPORT,
        ContentAction.DROPBOX_IMPORT,
        ContentAction.ONE_DRIVE_IMPORT
    )

    val signingStepSettingItems = listOf(
        ContentAction.INVITE_SIGNERS_STEP_SETTINGS,
        ContentAction.CANCEL
    )

    /**
     * Built once, on first read, and then cached by lazy. With cloud storage disabled it holds the
     * three local sources. With it enabled it holds nine entries, and the six cloud sources follow
     * the local ones.
     */
    val addAttachmentActions: List<ContentAction> by lazy {
        mutableListOf<ContentAction>().apply {
            addAll(
                listOf(
                    ContentAction.DEFAULT_FILEPICKER,
                    ContentAction.CUSTOM_FILEPICKER,
                    ContentAction.CAMERA
                )
            )
            // Cloud storage sources are offered only when the app config allows them
            if (get<AppConfig>().isCloudStorageEnabled()) {
                addAll(
                    listOf(
                            ContentAction.GOOGLE_DRIVE_IMPORT_ATTACHMENT,
                            ContentAction.EGNYTE_IMPORT_ATTACHMENT,
                            ContentAction.BOX_IMPORT_ATTACHMENT,
                            ContentAction.SALESFORCE_IMPORT_ATTACHMENT,
                            ContentAction.DROPBOX_IMPORT_ATTACHMENT,
                            ContentAction.ONE_DRIVE_IMPORT_ATTACHMENT
                    )
                )
            }
        }
    }

    val addPageActions = listOf(
        ContentAction.CAMERA,
        ContentAction.IMPORT
    )

    val editNewDocActions = listOf(
        ContentAction.DELETE_PAGE,
        ContentAction.REARRANGE_PAGE,
        ContentAction.ROTATE_PAGE,
        ContentAction.CROP_PAGE,
        ContentAction.ADD_PAGE
    )

    val trashBinActions = listOf(
        ContentAction.RESTORE,
        ContentAction.RESTORE_TO,
        ContentAction.DELETE_PERMANENTLY
    )

    val kioskEditorAttachmentActions = listOf(
        ContentAction.CAMERA
    )

    /**
     * List order is insertion order, so moving an add call reorders the menu built from that list.
     */
    init {
        regularDocumentContentActions.apply {
            add(ContentAction.OPEN)
            add(ContentAction.INVITE_SIGNERS)
            add(ContentAction.EMAIL)
            add(ContentAction.MOVE)
            add(ContentAction.ARCHIVE)
            add(ContentAction.TEMPLATE)
            add(ContentAction.EDIT_FIELDS)
            add(ContentAction.LINK)
            add(ContentAction.SAVE_TO_DEVICE)
            add(ContentAction.EXPORT)
            add(ContentAction.HISTORY)
            add(ContentAction.INVITES)
            // Checked only once, at object initialisation. When the check passes, MERGE_DOCUMENTS
            // sits between INVITES and PRINT, giving 21 entries instead of 20.
            if (ChooseDocumentForMergingNavigator.isEnabled()) {
                add(ContentAction.MERGE_DOCUMENTS)
            }
            add(ContentAction.PRINT)
            add(ContentAction.DELETE)

            // The six cloud export entries are always appended, without the cloud storage check
            // that the attachment list applies.
            add(ContentAction.GOOGLE_DRIVE_EXPORT)
            add(ContentAction.EGNYTE_EXPORT)
            add(ContentAction.BOX_EXPORT)
            add(ContentAction.SALESGORCE_EXPORT)
            add(ContentAction.DROPBOX_EXPORT)
            add(ContentAction.ONE_DRIVE_EXPORT)
        }

        // Six entries: VIEW takes the place of OPEN and UN_ARCHIVE the place of ARCHIVE.
        archivedDocumentContentActions.apply {
            add(ContentAction.VIEW)
            add(ContentAction.EMAIL)
            add(ContentAction.UN_ARCHIVE)
            add(ContentAction.MOVE)
            add(ContentAction.PRINT)
            add(ContentAction.DELETE)
        }
    }
}
