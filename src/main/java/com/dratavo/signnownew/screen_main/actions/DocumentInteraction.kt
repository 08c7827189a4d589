/*
 * Defines the fixed set of actions that action lists display, with each constant pairing a title
 * string resource, a drawable resource and an enabled flag. DocumentActionsAdapter reads titleRes
 * and iconRes to draw a row, and reads enabled to decide whether the row is dimmed and whether it
 * is clickable. The groups exist only as declaration order and comments, and nothing in the type
 * ties a group to a screen. Enum constants are single shared instances, so the mutable enabled
 * flag is state shared by every list that shows a given constant.
 */
package com.dratavo.signnownew.screen_main.actions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.signnow.android.appliance.R

/**
 * enabled defaults to true. It is a var on a singleton, so setting it on one constant changes it
 * for every adapter and for every later read in the process until it is set back.
 */
enum class DocumentInteraction(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    var enabled: Boolean = true
) : InteractionMarker {

    /* General Document actions */
    OPEN(R.string.interactions_dialog__open, R.drawable.ic_open),
    SIGN(R.string.interactions_dialog__sign, R.drawable.ic_open),
    VIEW(R.string.interactions_dialog__view, R.drawable.ic_edit_fields),
    HISTORY(R.string.interactions_dialog__history, R.drawable.ic_history),
    /**
     * INVITE_SIGNERS starts disabled, so an adapter shows it at half opacity with no click
     * listener until some caller sets enabled to true.
     */
    INVITE_SIGNERS(R.string.interactions_dialog__invite_signers, R.drawable.ic_invite_signers, false),
    ARCHIVE(R.string.interactions_dialog__archive, R.drawable.ic_archive_interaction),
    UN_ARCHIVE(R.string.interactions_dialog__un_archive, R.drawable.ic_archive_interaction),
    EDIT_FIELDS(R.string.interactions_dialog__edit_fields, R.drawable.ic_edit_fields, false),
    OPEN_IN(R.string.interactions_dialog__open_in, R.drawable.ic_open_in),
    MOVE(R.string.interactions_dialog__move, R.drawable.ic_move),
    EMAIL(R.string.interactions_dialog__email, R.drawable.ic_email),
    /**
     * EDIT_FIELDS and INVITES also start disabled.
     */
    INVITES(R.string.interactions_dialog__invites, R.drawable.ic_invites, false),
    SAVE_TO_DEVICE(R.string.interactions_dialog__save_to_device, R.drawable.ic_file_export),
    EXPORT(R.string.interactions_dialog__export, R.drawable.ic_import_from_device),
    TEMPLATE(R.string.interactions_dialog__template, R.drawable.ic_template),
    LINK(R.string.interactions_dialog__link, R.drawable.ic_share_link_ic),
    /* Export */
    GOOGLE_DRIVE_EXPORT(R.string.google_drive, R.drawable.ic_gdrive),
    DROPBOX_EXPORT(R.string.dropbox, R.drawable.ic_dropbox),
    BOX_EXPORT(R.string.box, R.drawable.ic_box_inc),
    EGNYTE_EXPORT(R.string.egnyte, R.drawable.ic_egnyte),
    SALESGORCE_EXPORT(R.string.salesforce, R.drawable.ic_salesforce),
    PRINT(R.string.interactions_dialog__print, R.drawable.ic_print),
    DELETE(R.string.interactions_dialog__delete, R.drawable.ic_delete),
    ONE_DRIVE_EXPORT(R.string.one_drive, R.drawable.ic_one_drive),
    KIOSK_MODE(R.string.kiosk_mode_title, R.drawable.ic_kiosk),

    /* File Pickers */
    DEFAULT_FILEPICKER(R.string.device, R.drawable.ic_import_from_device),
    CUSTOM_FILEPICKER(R.string.sd_card, R.drawable.ic_from_sd),
    CAMERA(R.string.camera, R.drawable.ic_camera),

    /* Attachments */
    GOOGLE_DRIVE_IMPORT_ATTACHMENT(R.string.google_drive, R.drawable.ic_gdrive),
    DROPBOX_IMPORT_ATTACHMENT(R.string.dropbox, R.drawable.ic_dropbox),
    BOX_IMPORT_ATTACHMENT(R.string.box, R.drawable.ic_box_inc),
    EGNYTE_IMPORT_ATTACHMENT(R.string.egnyte, R.drawable.ic_egnyte),
    SALESFORCE_IMPORT_ATTACHMENT(R.string.salesforce, R.drawable.ic_salesforce),
    ONE_DRIVE_IMPORT_ATTACHMENT(R.string.one_drive, R.drawable.ic_one_drive),

    /**
     * The folder variants reuse the document titles for open, move and delete but are distinct
     * constants, so a click handler can route folder actions apart from document actions.
     */
    OPEN_FOLDER(R.string.interactions_dialog__open, R.drawable.ic_folder),
    MOVE_FOLDER(R.string.interactions_dialog__move, R.drawable.ic_move),
    DELETE_FOLDER(R.string.interactions_dialog__delete, R.drawable.ic_delete),

    ADD_DOC_FROM_CAMERA_PICTURE(R.string.add_document_from_camera, R.drawable.ic_camera),
    ADD_DOC_IMPORT_FROM_DEVICE(R.string.sd_card, R.drawable.ic_from_sd),
    ADD_DOC_IMPORT_FROM_DEVICE_DEFAULT(R.string.device, R.drawable.ic_import_from_device),

    OPEN_SAMPLE(R.string.open_sample, R.drawable.ic_sample),

    /**
     * The export, attachment-import and import groups reuse the same title and icon for each
     * service. For example, GOOGLE_DRIVE_EXPORT, GOOGLE_DRIVE_IMPORT_ATTACHMENT and GOOGLE_DRIVE
     * all show R.string.google_drive with R.drawable.ic_gdrive, so callers must tell them apart by
     * the constant, not by what the row displays.
     */
    GOOGLE_DRIVE(R.string.google_drive, R.drawable.ic_gdrive),
    DROPBOX_IMPORT(R.string.dropbox, R.drawable.ic_dropbox),
    BOX_IMPORT(R.string.box, R.drawable.ic_box_inc),
    EGNYTE_IMPORT(R.string.egnyte, R.drawable.ic_egnyte),
    SALESFORCE_IMPORT(R.string.salesforce, R.drawable.ic_salesforce),
    ONE_DRIVE_IMPORT(R.string.one_drive, R.drawable.ic_one_drive),

    /* Help */
    TUTORIAL(R.string.help_tutorials, R.drawable.ic_edit_fields),
    SUPPORT(R.string.help_support, R.drawable.ic_support_ic),
    WHATS_NEW(R.string.help_whats_new, R.drawable.ic_star_ic),
    PRIVACY(R.string.help_privacy, R.drawable.ic_privacy_ic),
    TOS(R.string.help_tos, R.drawable.ic_privacy_ic),
    /**
     * An icon id of 0, used here and in several later entries, names no drawable. The adapter
     * passes it unchanged to setImageResource, which leaves the ImageView without an image, so the
     * row shows only its title.
     */
    HELP(R.string.editor_help_bottom_sheet_action, 0),

    IMPORT(R.string.interactions_dialog_import, R.drawable.ic_import_from_device),

    /* Page editing */
    DELETE_PAGE(R.string.page_edit_delete, R.drawable.ic_delete_page),
    REARRANGE_PAGE(R.string.page_edit_rearrange, R.drawable.ic_rearrange_page),
    ROTATE_PAGE(R.string.page_edit_rotate, R.drawable.ic_rotate_page),
    CROP_PAGE(R.string.crop_screen_title, R.drawable.ic_crop_page),
    ADD_PAGE(R.string.page_edit_add, R.drawable.ic_add_page),

    /* Trash Bin */
    RESTORE(R.string.trash_bin_bottom_sheet_restore, R.drawable.ic_trash_bin_export),
    RESTORE_TO(R.string.trash_bin_bottom_sheet_restore_to, R.drawable.ic_restore_to),
    DELETE_PERMANENTLY(R.string.trash_bin_bottom_sheet_delete_permanently, R.drawable.ic_remove_new),

    /* Invite Signers */
    INVITE_SIGNERS_STEP_SETTINGS(R.string.invite_signers__add_email_cc, 0),
    CANCEL(R.string.invite_signers__cancel, 0),

    EDIT_DOCUMENT_FORWARDING(R.string.forwarding_bottom_sheet_action, 0),
    EDIT_DOCUMENT_DECLINING(R.string.decline_action, 0),

    MERGE_DOCUMENTS(R.string.merge, R.drawable.ic_merge),

    USE_SAVED_SIGNATURE(R.string.ss_use_saved_signatures, 0),

    /* Settings */
    SETTING_AUTO_FILL(R.string.ss_autofill, 0),
    SETTING_FOCUS_NEXT_FIELD(R.string.ss_focus_next_field, 0),
    SETTING_LONGFORM_DATE(R.string.ss_longform_date, 0),
    SETTING_BW_IMPORT(R.string.ss_bw_import, 0),
    SETTING_FILL_ONLY_REQUIRED_FIELDS(R.string.fill_only_required_fields, 0),

    /* Kiosk Mode */
    KIOSK_RESTART(R.string.kiosk_popup_restart, 0),
    KIOSK_EXIT(R.string.kiosk_popup_exit, 0)
}
