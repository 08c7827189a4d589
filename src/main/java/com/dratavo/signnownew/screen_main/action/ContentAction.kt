/*
 * Each constant pairs one menu entry with the string resource that labels it. Being a
 * [BottomSheetAction], a constant can go straight into a bottom sheet's rows, and [ActionsAdapter]
 * shows titleRes as the row text. Several constants share a label: the cloud services, the device
 * pickers, MOVE and MOVE_FOLDER, DELETE and DELETE_FOLDER. Handlers must therefore tell entries
 * apart by the constant, not by its text.
 */
package com.dratavo.signnownew.screen_main.action

import androidx.annotation.StringRes
import com.signnow.android.appliance.R

/**
 * An entry of the bottom menus (documents, folders, pages, imports and exports, session
 * settings, help); [titleRes] is its label.
 */
enum class ContentAction(@StringRes val titleRes: Int) : BottomSheetAction {
    /**
     * Declaration order fixes each constant's ordinal and its place in values(). Inserting a
     * constant shifts every one after it.
     */
    OPEN(R.string.action_open),
    SIGN(R.string.action_sign_document),
    VIEW(R.string.action_view_document),
    INVITE_SIGNERS(R.string.action_invite_to_sign),
    INVITE_SIGNERS_STEP_SETTINGS(R.string.main_action_signing_step_settings),
    EMAIL(R.string.action_email),
    HISTORY(R.string.action_history),
    INVITES(R.string.action_invites),
    EDIT_FIELDS(R.string.interactions_dialog__edit_fields),
    LINK(R.string.action_signing_link),
    MOVE(R.string.action_move),
    TEMPLATE(R.string.action_make_template),
    MERGE_DOCUMENTS(R.string.action_merge),
    ARCHIVE(R.string.action_archive),
    UN_ARCHIVE(R.string.action_un_archive),
    PRINT(R.string.action_print),
    SAVE_TO_DEVICE(R.string.interactions_dialog__save_to_device),
    EXPORT(R.string.action_export),
    KIOSK_MODE(R.string.action_kiosk_mode),
    DELETE(R.string.action_delete),
    CANCEL(R.string.cancel),
    OPEN_SAMPLE(R.string.open_sample),

    /**
     * The folder entries reuse the document labels for move and delete. Only the constant shows
     * whether a folder or a document is meant.
     */
    OPEN_FOLDER(R.string.action_open_folder),
    MOVE_FOLDER(R.string.action_move),
    DELETE_FOLDER(R.string.action_delete),

    RESTORE(R.string.trash_bin_bottom_sheet_restore),
    RESTORE_TO(R.string.trash_bin_bottom_sheet_restore_to),
    DELETE_PERMANENTLY(R.string.trash_bin_bottom_sheet_delete_permanently),

    /**
     * Import and export entries. Each service has separate import, export and attachment-import
     * constants under one shared label, so a handler must branch on the constant itself.
     */
    ADD_DOC_FROM_CAMERA_PICTURE(R.string.add_document_from_camera),
    ADD_DOC_IMPORT_FROM_DEVICE(R.string.action_load_from_device),
    ADD_DOC_IMPORT_FROM_DEVICE_DEFAULT(R.string.action_load_from_device),
    IMPORT(R.string.action_sheet_title_import),
    CAMERA(R.string.action_camera),
    CUSTOM_FILEPICKER(R.string.action_load_from_device),
    DEFAULT_FILEPICKER(R.string.action_load_from_device),
    GOOGLE_DRIVE(R.string.action_google_drive),
    GOOGLE_DRIVE_EXPORT(R.string.action_google_drive),
    GOOGLE_DRIVE_IMPORT_ATTACHMENT(R.string.action_google_drive),
    DROPBOX_IMPORT(R.string.action_dropbox),
    DROPBOX_EXPORT(R.string.action_dropbox),
    DROPBOX_IMPORT_ATTACHMENT(R.string.action_dropbox),
    BOX_IMPORT(R.string.action_box),
    BOX_EXPORT(R.string.action_box),
    BOX_IMPORT_ATTACHMENT(R.string.action_box),
    ONE_DRIVE_IMPORT(R.string.action_one_drive),
    ONE_DRIVE_EXPORT(R.string.action_one_drive),
    ONE_DRIVE_IMPORT_ATTACHMENT(R.string.action_one_drive),
    EGNYTE_IMPORT(R.string.action_egnyte),
    EGNYTE_EXPORT(R.string.action_egnyte),
    EGNYTE_IMPORT_ATTACHMENT(R.string.action_egnyte),
    SALESFORCE_IMPORT(R.string.action_salesforce),
    SALESGORCE_EXPORT(R.string.action_salesforce),
    SALESFORCE_IMPORT_ATTACHMENT(R.string.action_salesforce),

    ADD_PAGE(R.string.page_edit_add),
    DELETE_PAGE(R.string.page_edit_delete),
    ROTATE_PAGE(R.string.page_edit_rotate),
    REARRANGE_PAGE(R.string.page_edit_rearrange),
    CROP_PAGE(R.string.crop_screen_title),

    /**
     * Session settings entries. Like every constant here they carry only a label; any on or off
     * state is kept outside the enum.
     */
    SETTING_AUTO_FILL(R.string.ss_autofill),
    SETTING_FOCUS_NEXT_FIELD(R.string.ss_focus_next_field),
    SETTING_FILL_ONLY_REQUIRED_FIELDS(R.string.fill_only_required_fields),
    SETTING_LONGFORM_DATE(R.string.ss_longform_date),
    SETTING_BW_IMPORT(R.string.ss_bw_import),
    USE_SAVED_SIGNATURE(R.string.ss_use_saved_signatures),

    EDIT_DOCUMENT_FORWARDING(R.string.forwarding_bottom_sheet_action),
    EDIT_DOCUMENT_DECLINING(R.string.decline_action),
    HELP(R.string.editor_help_bottom_sheet_action),

    TUTORIAL(R.string.help_tutorials),
    WHATS_NEW(R.string.help_whats_new),
    SUPPORT(R.string.help_support),
    PRIVACY(R.string.help_privacy),
    TOS(R.string.help_tos)
}
