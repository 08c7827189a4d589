/*
 * Enumerates the actions that action lists can offer. Each constant fixes the drawable used as its
 * icon and the string used as its title. ActionItem implementations such as SimpleContentAction
 * and DividerAction carry one constant plus an enabled flag, so a view showing an action reads
 * iconRes and titleRes from here. SimpleContentAction is Serializable, and Java serialization
 * writes enum constants by name, so renaming a constant stops previously serialized actions from
 * being restored.
 */
package com.dratavo.signnownew.actions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.signnow.android.appliance.R

/**
 * Both properties are raw Android resource ids, and the annotations only let lint check that a
 * drawable and a string are passed. Several constants share an id, so code must compare the
 * constant itself, not iconRes or titleRes, to tell actions apart.
 */
enum class ActionType(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int
) {
    /**
     * OPEN_IN_EDITOR and VIEW_DOCUMENT share ic_action_open and differ only in their titles.
     */
    OPEN_IN_EDITOR(
        R.drawable.ic_action_open,
        R.string.action_open
    ),

    INVITE_TO_SIGN(
        R.drawable.ic_action_invite_to_sign,
        R.string.action_invite_to_sign
    ),

    EMAIL_TO_COPY(
        R.drawable.ic_action_email,
        R.string.action_email
    ),

    /**
     * SHARE is shown with the export icon and the export title.
     */
    SHARE(
        R.drawable.ic_action_export,
        R.string.action_export
    ),

    DOWNLOAD(
        R.drawable.ic_action_download,
        R.string.action_download
    ),

    /**
     * EXPORT_TO_CLOUDS and LOAD_FROM_CLOUD share ic_action_clouds.
     */
    EXPORT_TO_CLOUDS(
        R.drawable.ic_action_clouds,
        R.string.action_export_to_cloud
    ),

    PRINT(
        R.drawable.ic_action_print,
        R.string.action_print
    ),

    SIGNING_LINK(
        R.drawable.ic_action_signing_link,
        R.string.action_signing_link
    ),

    ARCHIVE(
        R.drawable.ic_action_archive,
        R.string.action_archive
    ),

    RENAME(
        R.drawable.ic_action_rename,
        R.string.action_rename
    ),

    MAKE_TEMPLATE(
        R.drawable.ic_action_make_template,
        R.string.action_make_template
    ),

    DUPLICATE(
        R.drawable.ic_action_duplicate,
        R.string.action_duplicate
    ),

    MERGE(
        R.drawable.ic_action_merge,
        R.string.action_merge
    ),

    INVITES(
        R.drawable.ic_action_invites,
        R.string.action_invites
    ),

    HISTORY(
        R.drawable.ic_action_history,
        R.string.action_history
    ),

    MOVE(
        R.drawable.ic_action_move,
        R.string.action_move
    ),

    /**
     * SIGN_DOCUMENT and SIGN_TEMPLATE use the same sign icon and differ only in title.
     */
    SIGN_DOCUMENT(
        R.drawable.ic_action_sign,
        R.string.action_sign_document
    ),

    SIGN_TEMPLATE(
        R.drawable.ic_action_sign,
        R.string.action_sign_template
    ),

    VIEW_DOCUMENT(
        R.drawable.ic_action_open,
        R.string.action_view_document
    ),

    SAMPLE_DOCUMENT(
        R.drawable.ic_action_sample,
        R.string.action_sample
    ),

    LOAD_FROM_DEVICE(
        R.drawable.ic_action_load_from_device,
        R.string.action_load_from_device
    ),

    LOAD_FROM_GALLERY(
        R.drawable.ic_action_load_from_gallery,
        R.string.action_load_from_gallery
    ),

    LOAD_FROM_CLOUD(
        R.drawable.ic_action_clouds,
        R.string.action_load_from_cloud
    ),

    CAMERA(
        R.drawable.ic_action_camera,
        R.string.action_camera
    ),

    UN_ARCHIVE(
        R.drawable.ic_action_unarchive,
        R.string.action_un_archive
    ),

    OPEN_FOLDER(
        R.drawable.ic_action_open_folder,
        R.string.action_open_folder
    ),

    KIOSK_MODE(
        R.drawable.ic_action_kiosk_mode,
        R.string.action_kiosk_mode
    ),

    CLOSE_DOCUMENT(
        R.drawable.ic_action_close_document,
        R.string.action_close_document
    ),

    DECLINE_TO_SIGN(
        R.drawable.ic_action_decline_to_sign,
        R.string.action_decline_to_sign
    ),

    SAVE(
        R.drawable.ic_action_save,
        R.string.action_save
    ),

    CONTINUE_SIGNING(
        R.drawable.ic_action_continue_signing,
        R.string.action_continue_signing
    ),

    FORWARD(
        R.drawable.ic_action_forward,
        R.string.action_forward
    ),

    ERASE_AND_RESTART(
        R.drawable.ic_action_erase_restart,
        R.string.action_erase_and_restart
    ),

    EXIT_KIOSK(
        R.drawable.ic_action_exit_kiosk,
        R.string.action_exit_kiosk
    ),

    EDIT(
            R.drawable.ic_action_edit,
            R.string.edit
    ),

    /**
     * Both set-default actions share one icon, and only the title tells signature from initials.
     */
    SET_SIGNATURE_DEFAULT(
        R.drawable.ic_action_set_default,
        R.string.action_set_signature_default
    ),

    SET_INITIALS_DEFAULT(
        R.drawable.ic_action_set_default,
        R.string.action_set_initials_default
    ),

    CREATE_FOLDER(
        R.drawable.ic_action_create_folder,
        R.string.action_create_folder
    ),

    GOOGLE_DRIVE(
        R.drawable.ic_action_google_drive,
        R.string.action_google_drive
    ),

    DROPBOX(
        R.drawable.ic_action_dropbox,
        R.string.action_dropbox
    ),

    ONE_DRIVE(
        R.drawable.ic_action_one_drive,
        R.string.action_one_drive
    ),

    BOX(
        R.drawable.ic_action_box,
        R.string.action_box
    ),

    EGNYTE(
        R.drawable.ic_action_egnyte,
        R.string.action_egnyte
    ),

    SALESFORCE(
        R.drawable.ic_action_salesforce,
        R.string.action_salesforce
    ),

    /**
     * 0 is never a valid Android resource id, so DIVIDER has neither an icon nor a title. It is
     * the default action of DividerAction, which marks a separator row rather than a command.
     */
    DIVIDER(
        0,
        0
    ),

    DELETE(
        R.drawable.ic_action_delete,
        R.string.action_delete
    ),

    /**
     * RESTORE and DELETE_PERMANENTLY take their titles from the trash bin strings.
     */
    RESTORE(
        R.drawable.ic_action_restore,
        R.string.trash_bin_bottom_sheet_restore
    ),

    RESTORE_TO(
        R.drawable.ic_action_restore_to,
        R.string.action_trash_bin_restore_to
    ),

    DELETE_PERMANENTLY(
        R.drawable.ic_action_delete,
        R.string.trash_bin_bottom_sheet_delete_permanently
    ),

    /**
     * DELETE_DOCUMENT_GROUP shows the same icon and title as DELETE.
     * SimpleContentAction.isDeletion is true only for DELETE and DELETE_PERMANENTLY, so it does
     * not count this constant as a deletion.
     */
    DELETE_DOCUMENT_GROUP(
        R.drawable.ic_action_delete,
        R.string.action_delete
    ),

    DOCUMENT_GROUP_RESEND_INVITE_EMAIL(
        R.drawable.ic_resend_invite,
        R.string.resend_invite
    ),

    DOCUMENT_GROUP_CHANGE_EXPIRATION(
        R.drawable.ic_change_expiration,
        R.string.change_expiration
    ),

    DOCUMENT_GROUP_REPLACE_SIGNER(
        R.drawable.ic_replace_signer,
        R.string.replace_signer
    );
}
