/*
 * Builds five static int tables that turn an enum constant's ordinal into a small case number, one
 * table per group of MenuAction or UserEvent constants. Each table is sized to its enum's full
 * values() length. The static initializer fills only the constants of that group, numbering them
 * consecutively from 1. Every other slot keeps Java's default 0, which no listed constant uses, so
 * 0 marks a constant outside the group.
 */
package com.dratavo.signnownew.app.ab_tests.experiments;

import com.dratavo.signnownew.events.UserEvent;
import com.dratavo.signnownew.screen_main.menu.MenuAction;

/**
 * Ordinal-indexed lookup tables used when switching over {@link MenuAction} and {@link UserEvent} values.
 */
public final class SwitchMaps {
    /**
     * Filled with 1 to 15 in the order below. For example, MenuAction.SIGN reads 2, while
     * ADD_DOC_FROM_CAMERA_PICTURE, which belongs to another table, reads 0.
     */
    public static final int[] DOCUMENT_MENU_ACTION_MAP = new int[MenuAction.values().length];
    public static final int[] DOCUMENT_USER_EVENT_MAP;
    public static final int[] ADD_DOCUMENT_MENU_ACTION_MAP;
    public static final int[] DOCUMENT_SOURCE_USER_EVENT_MAP;
    public static final int[] CLOUD_USER_EVENT_MAP;

    static {
        // Ordinals are read at class initialization, so reordering MenuAction constants keeps
        // these entries correct; only the case numbers written here are fixed.
        DOCUMENT_MENU_ACTION_MAP[MenuAction.OPEN.ordinal()] = 1;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.SIGN.ordinal()] = 2;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.VIEW.ordinal()] = 3;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.EDIT_FIELDS.ordinal()] = 4;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.INVITE_SIGNERS.ordinal()] = 5;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.EMAIL.ordinal()] = 6;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.HISTORY.ordinal()] = 7;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.SAVE_TO_DEVICE.ordinal()] = 8;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.EXPORT.ordinal()] = 9;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.ARCHIVE.ordinal()] = 10;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.TEMPLATE.ordinal()] = 11;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.DELETE.ordinal()] = 12;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.LINK.ordinal()] = 13;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.PRINT.ordinal()] = 14;
        DOCUMENT_MENU_ACTION_MAP[MenuAction.MERGE_DOCUMENTS.ordinal()] = 15;
        // Case numbers are local to each table: 1 here means SIGN_DOCUMENT, while 1 in
        // DOCUMENT_MENU_ACTION_MAP means OPEN, so a value must be read against the table it came
        // from.
        DOCUMENT_USER_EVENT_MAP = new int[UserEvent.values().length];
        DOCUMENT_USER_EVENT_MAP[UserEvent.SIGN_DOCUMENT.ordinal()] = 1;
        DOCUMENT_USER_EVENT_MAP[UserEvent.SIGN_TEMPLATE.ordinal()] = 2;
        DOCUMENT_USER_EVENT_MAP[UserEvent.VIEW_DOCUMENT.ordinal()] = 3;
        DOCUMENT_USER_EVENT_MAP[UserEvent.OPEN_IN_EDITOR.ordinal()] = 4;
        DOCUMENT_USER_EVENT_MAP[UserEvent.INVITE_TO_SIGN.ordinal()] = 5;
        DOCUMENT_USER_EVENT_MAP[UserEvent.EMAIL_TO_COPY.ordinal()] = 6;
        DOCUMENT_USER_EVENT_MAP[UserEvent.HISTORY.ordinal()] = 7;
        DOCUMENT_USER_EVENT_MAP[UserEvent.DOWNLOAD.ordinal()] = 8;
        DOCUMENT_USER_EVENT_MAP[UserEvent.SHARE.ordinal()] = 9;
        DOCUMENT_USER_EVENT_MAP[UserEvent.ARCHIVE.ordinal()] = 10;
        DOCUMENT_USER_EVENT_MAP[UserEvent.MAKE_TEMPLATE.ordinal()] = 11;
        DOCUMENT_USER_EVENT_MAP[UserEvent.DELETE.ordinal()] = 12;
        DOCUMENT_USER_EVENT_MAP[UserEvent.SIGNING_LINK.ordinal()] = 13;
        DOCUMENT_USER_EVENT_MAP[UserEvent.PRINT.ordinal()] = 14;
        // Both document tables give PRINT 14. Here EXPORT_TO_CLOUDS takes 15 and MERGE takes 16,
        // whereas the menu-action table stops at MERGE_DOCUMENTS with 15.
        DOCUMENT_USER_EVENT_MAP[UserEvent.EXPORT_TO_CLOUDS.ordinal()] = 15;
        DOCUMENT_USER_EVENT_MAP[UserEvent.MERGE.ordinal()] = 16;
        // Sized by MenuAction like the first table, yet a constant such as OPEN, mapped there,
        // reads 0 here.
        ADD_DOCUMENT_MENU_ACTION_MAP = new int[MenuAction.values().length];
        ADD_DOCUMENT_MENU_ACTION_MAP[MenuAction.ADD_DOC_FROM_CAMERA_PICTURE.ordinal()] = 1;
        ADD_DOCUMENT_MENU_ACTION_MAP[MenuAction.ADD_DOC_IMPORT_FROM_DEVICE.ordinal()] = 2;
        ADD_DOCUMENT_MENU_ACTION_MAP[MenuAction.ADD_DOC_IMPORT_FROM_DEVICE_DEFAULT.ordinal()] = 3;
        ADD_DOCUMENT_MENU_ACTION_MAP[MenuAction.OPEN_SAMPLE.ordinal()] = 4;
        ADD_DOCUMENT_MENU_ACTION_MAP[MenuAction.DROPBOX_IMPORT.ordinal()] = 5;
        ADD_DOCUMENT_MENU_ACTION_MAP[MenuAction.BOX_IMPORT.ordinal()] = 6;
        ADD_DOCUMENT_MENU_ACTION_MAP[MenuAction.EGNYTE_IMPORT.ordinal()] = 7;
        ADD_DOCUMENT_MENU_ACTION_MAP[MenuAction.SALESFORCE_IMPORT.ordinal()] = 8;
        ADD_DOCUMENT_MENU_ACTION_MAP[MenuAction.GOOGLE_DRIVE.ordinal()] = 9;
        ADD_DOCUMENT_MENU_ACTION_MAP[MenuAction.ONE_DRIVE_IMPORT.ordinal()] = 10;
        DOCUMENT_SOURCE_USER_EVENT_MAP = new int[UserEvent.values().length];
        // Five source events take 1 to 5; any other UserEvent, including the cloud constants of
        // the next table, reads 0 here.
        DOCUMENT_SOURCE_USER_EVENT_MAP[UserEvent.SAMPLE_DOCUMENT.ordinal()] = 1;
        DOCUMENT_SOURCE_USER_EVENT_MAP[UserEvent.LOAD_FROM_DEVICE.ordinal()] = 2;
        DOCUMENT_SOURCE_USER_EVENT_MAP[UserEvent.LOAD_FROM_GALLERY.ordinal()] = 3;
        DOCUMENT_SOURCE_USER_EVENT_MAP[UserEvent.LOAD_FROM_CLOUD.ordinal()] = 4;
        DOCUMENT_SOURCE_USER_EVENT_MAP[UserEvent.CAMERA.ordinal()] = 5;
        CLOUD_USER_EVENT_MAP = new int[UserEvent.values().length];
        // Six cloud events take 1 to 6 in this order, which differs from
        // ADD_DOCUMENT_MENU_ACTION_MAP, where DROPBOX_IMPORT is 5 and GOOGLE_DRIVE is 9.
        CLOUD_USER_EVENT_MAP[UserEvent.GOOGLE_DRIVE.ordinal()] = 1;
        CLOUD_USER_EVENT_MAP[UserEvent.DROPBOX.ordinal()] = 2;
        CLOUD_USER_EVENT_MAP[UserEvent.ONE_DRIVE.ordinal()] = 3;
        CLOUD_USER_EVENT_MAP[UserEvent.BOX.ordinal()] = 4;
        CLOUD_USER_EVENT_MAP[UserEvent.EGNYTE.ordinal()] = 5;
        CLOUD_USER_EVENT_MAP[UserEvent.SALESFORCE.ordinal()] = 6;
    }
}
