package com.dratavo.signnownew.utils.engines

import com.dratavo.signnownew.actions.ActionItem
import com.dratavo.signnownew.actions.ActionType
import com.dratavo.signnownew.actions.SimpleContentAction
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.utils.helpers.isAppliance
import com.dratavo.signnownew.network.body.Action
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.screen_merge_documents.ChooseDocumentForMergingNavigator
import com.dratavo.signnownew.utils.FolderType

/**
 * Builds the action lists of the action sheets and menus, in the order they are shown; the same
 * choices as ContentActionContainer makes for the older menus.
 */
class ActionsCreatingEngine {

    fun getDocumentActions(document: DocumentContent): ArrayList<ActionItem> = when {
        // A document in the trash gets the trash bin's actions (ContentActionContainer.trashBinActions).
        document.folderId == FolderTypeResolver.getTrashFolderId() -> actions(
            ActionType.RESTORE,
            ActionType.RESTORE_TO,
            ActionType.DELETE_PERMANENTLY
        )
        document.isArchived -> actions(
            ActionType.VIEW_DOCUMENT,
            ActionType.EMAIL_TO_COPY,
            ActionType.UN_ARCHIVE,
            ActionType.MOVE,
            ActionType.PRINT,
            ActionType.DELETE
        )
        document.isTemplate -> actions(
            ActionType.SIGN_TEMPLATE,
            ActionType.INVITE_TO_SIGN,
            ActionType.OPEN_IN_EDITOR,
            ActionType.MOVE,
            ActionType.KIOSK_MODE,
            ActionType.SIGNING_LINK,
            ActionType.DELETE
        )
        else -> actions(
            ActionType.OPEN_IN_EDITOR,
            ActionType.INVITE_TO_SIGN,
            ActionType.EMAIL_TO_COPY,
            ActionType.MOVE,
            ActionType.ARCHIVE,
            ActionType.MAKE_TEMPLATE,
            ActionType.RENAME,
            ActionType.DUPLICATE,
            ActionType.SIGNING_LINK,
            ActionType.DOWNLOAD,
            ActionType.SHARE,
            ActionType.HISTORY,
            ActionType.INVITES
        ).apply {
            // Merging is offered only while its flag is on.
            if (ChooseDocumentForMergingNavigator.isEnabled()) add(SimpleContentAction(ActionType.MERGE))
            addAll(actions(ActionType.PRINT, ActionType.DELETE))
            // The appliance build leaves out cloudsModule, whose managers every cloud screen needs.
            if (!isAppliance()) add(SimpleContentAction(ActionType.EXPORT_TO_CLOUDS))
        }
    }

    fun getFolderActions(folder: FolderContent): ArrayList<ActionItem> =
        actions(ActionType.OPEN_FOLDER, ActionType.RENAME, ActionType.MOVE, ActionType.DELETE)

    fun getDocumentUploadActions(): ArrayList<ActionItem> = actions(
        ActionType.CREATE_FOLDER,
        ActionType.CAMERA,
        ActionType.LOAD_FROM_DEVICE,
        ActionType.LOAD_FROM_GALLERY,
        ActionType.SAMPLE_DOCUMENT
    ).apply { if (!isAppliance()) add(SimpleContentAction(ActionType.LOAD_FROM_CLOUD)) }

    fun getTemplateUploadActions(): ArrayList<ActionItem> =
        actions(ActionType.CREATE_FOLDER, ActionType.MAKE_TEMPLATE)

    /** A signature that is already the default gets no "set default" entry. */
    fun getMultisignatureActions(isInitials: Boolean, isDefault: Boolean): ArrayList<ActionItem> =
        actions(ActionType.EDIT).apply {
            if (!isDefault) {
                add(SimpleContentAction(if (isInitials) ActionType.SET_INITIALS_DEFAULT else ActionType.SET_SIGNATURE_DEFAULT))
            }
            add(SimpleContentAction(ActionType.DELETE))
        }

    /** A signer who has already signed (status "fulfilled") can no longer be replaced or reminded. */
    fun getDocumentGroupInviteActions(action: Action): ArrayList<ActionItem> {
        val pending = action.status != "fulfilled"
        return arrayListOf(
            SimpleContentAction(ActionType.DOCUMENT_GROUP_RESEND_INVITE_EMAIL, pending),
            SimpleContentAction(ActionType.DOCUMENT_GROUP_CHANGE_EXPIRATION),
            SimpleContentAction(ActionType.DOCUMENT_GROUP_REPLACE_SIGNER, pending)
        )
    }

    fun getCloudActions(): ArrayList<ActionItem> = actions(
        ActionType.GOOGLE_DRIVE,
        ActionType.DROPBOX,
        ActionType.ONE_DRIVE,
        ActionType.BOX,
        ActionType.EGNYTE,
        ActionType.SALESFORCE
    )

    /** The kiosk editor's sheet. */
    fun createActionSheetOptions(): ArrayList<ActionItem> =
        actions(ActionType.ERASE_AND_RESTART, ActionType.EXIT_KIOSK)

    /**
     * The multi-selection bar of a folder: the first list goes at its start, the second at its
     * end.
     */
    fun createActions(folderType: FolderType): Pair<List<ActionItem>, List<ActionItem>> = when (folderType) {
        FolderType.TRASH_BIN -> Pair(actions(ActionType.RESTORE), actions(ActionType.DELETE_PERMANENTLY))
        FolderType.ARCHIVE -> Pair(actions(ActionType.UN_ARCHIVE, ActionType.MOVE), actions(ActionType.DELETE))
        else -> Pair(actions(ActionType.MOVE, ActionType.SHARE), actions(ActionType.DELETE))
    }

    private fun actions(vararg types: ActionType): ArrayList<ActionItem> =
        types.mapTo(ArrayList()) { SimpleContentAction(it) }
}
