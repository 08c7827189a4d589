/*
 * Builds fixed lookup tables that turn an enum constant's ordinal into a small case number, so a
 * switch can branch on an int. Each array is sized from its enum's values().length and filled once
 * in the static initializer when the class is first used. Constants that no table line names keep
 * the array default of 0, which no case label here uses. Numbering starts at 1 in every table and
 * is independent per table, so a case number only means something paired with the table it was
 * read from.
 */
package com.dratavo.signnownew.app.switchmap;

import com.dratavo.signnownew.events.ActionEvent;
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType;
import com.dratavo.signnownew.screen_main.action.MainAction;
import com.dratavo.signnownew.screen_options.IntervalOption;
import com.dratavo.signnownew.screen_options.IntervalValue;
import com.dratavo.signnownew.view.menu.InsertMenu;

/**
 * Ordinal lookup tables used by switch statements over the app's enums.
 */
public final class SwitchMaps {
    /**
     * Sized from the enum's values().length, so every ordinal is a valid index. A lookup never
     * goes out of bounds, even for constants that get no entry.
     */
    public static final int[] FOLDER_ACTIONS = new int[MainAction.values().length];
    /**
     * This and the remaining tables are blank finals. Each must be assigned exactly once in the
     * static block below, which is why their allocations live there.
     */
    public static final int[] FOLDER_EVENTS;
    public static final int[] INTERVAL_OPTIONS;
    public static final int[] INTERVAL_VALUES;
    public static final int[] HELP_ACTIONS;
    public static final int[] IMPORT_ACTIONS;
    public static final int[] IMPORT_EVENTS;
    public static final int[] DOCUMENT_ACTIONS;
    public static final int[] DOCUMENT_EVENTS;
    public static final int[] TEMPLATE_ACTIONS;
    public static final int[] TEMPLATE_EVENTS;
    public static final int[] INSERT_ITEMS;
    public static final int[] FIELD_TYPES;
    public static final int[] SETTING_ACTIONS;

    static {
        // Example: FOLDER_ACTIONS[MainAction.MOVE_FOLDER.ordinal()] yields 2. Any MainAction not
        // listed here, such as TUTORIAL, yields 0.
        FOLDER_ACTIONS[MainAction.OPEN_FOLDER.ordinal()] = 1;
        FOLDER_ACTIONS[MainAction.MOVE_FOLDER.ordinal()] = 2;
        FOLDER_ACTIONS[MainAction.DELETE_FOLDER.ordinal()] = 3;
        // Generic constants like MOVE and DELETE reappear in other event tables with different
        // numbers. MOVE is 2 here but 4 in DOCUMENT_EVENTS and TEMPLATE_EVENTS.
        FOLDER_EVENTS = new int[ActionEvent.values().length];
        FOLDER_EVENTS[ActionEvent.OPEN_FOLDER.ordinal()] = 1;
        FOLDER_EVENTS[ActionEvent.MOVE.ordinal()] = 2;
        FOLDER_EVENTS[ActionEvent.DELETE.ordinal()] = 3;
        // INTERVAL_OPTIONS and INTERVAL_VALUES use parallel constant names and identical numbering
        // 1 to 6. Because the two enums are distinct types, each needs its own table indexed by
        // its own ordinals.
        INTERVAL_OPTIONS = new int[IntervalOption.values().length];
        INTERVAL_OPTIONS[IntervalOption.NEVER.ordinal()] = 1;
        INTERVAL_OPTIONS[IntervalOption.ONE_MIN.ordinal()] = 2;
        INTERVAL_OPTIONS[IntervalOption.FIVE_MIN.ordinal()] = 3;
        INTERVAL_OPTIONS[IntervalOption.FIFTEEN_MIN.ordinal()] = 4;
        INTERVAL_OPTIONS[IntervalOption.THIRTY_MIN.ordinal()] = 5;
        INTERVAL_OPTIONS[IntervalOption.HOUR.ordinal()] = 6;
        INTERVAL_VALUES = new int[IntervalValue.values().length];
        INTERVAL_VALUES[IntervalValue.NEVER.ordinal()] = 1;
        INTERVAL_VALUES[IntervalValue.ONE_MIN.ordinal()] = 2;
        INTERVAL_VALUES[IntervalValue.FIVE_MIN.ordinal()] = 3;
        INTERVAL_VALUES[IntervalValue.FIFTEEN_MIN.ordinal()] = 4;
        INTERVAL_VALUES[IntervalValue.THIRTY_MIN.ordinal()] = 5;
        INTERVAL_VALUES[IntervalValue.HOUR.ordinal()] = 6;
        // Reuses MainAction but restarts at 1. TUTORIAL and OPEN_FOLDER both read as 1 in their
        // own tables, so a value read from HELP_ACTIONS must not be matched against folder case
        // labels.
        HELP_ACTIONS = new int[MainAction.values().length];
        HELP_ACTIONS[MainAction.TUTORIAL.ordinal()] = 1;
        HELP_ACTIONS[MainAction.SUPPORT.ordinal()] = 2;
        HELP_ACTIONS[MainAction.WHATS_NEW.ordinal()] = 3;
        HELP_ACTIONS[MainAction.PRIVACY.ordinal()] = 4;
        HELP_ACTIONS[MainAction.TOS.ordinal()] = 5;
        // The numbers follow the order of these lines. Inserting an entry mid-list and renumbering
        // the lines after it would shift which branch each later constant reaches, unless the
        // switch labels that read this table change with it.
        IMPORT_ACTIONS = new int[MainAction.values().length];
        IMPORT_ACTIONS[MainAction.ADD_DOC_FROM_CAMERA_PICTURE.ordinal()] = 1;
        IMPORT_ACTIONS[MainAction.ADD_DOC_IMPORT_FROM_DEVICE.ordinal()] = 2;
        IMPORT_ACTIONS[MainAction.ADD_DOC_IMPORT_FROM_DEVICE_DEFAULT.ordinal()] = 3;
        IMPORT_ACTIONS[MainAction.OPEN_SAMPLE.ordinal()] = 4;
        IMPORT_ACTIONS[MainAction.GOOGLE_DRIVE.ordinal()] = 5;
        IMPORT_ACTIONS[MainAction.EGNYTE_IMPORT.ordinal()] = 6;
        IMPORT_ACTIONS[MainAction.BOX_IMPORT.ordinal()] = 7;
        IMPORT_ACTIONS[MainAction.SALESFORCE_IMPORT.ordinal()] = 8;
        IMPORT_ACTIONS[MainAction.DROPBOX_IMPORT.ordinal()] = 9;
        IMPORT_ACTIONS[MainAction.ONE_DRIVE_IMPORT.ordinal()] = 10;
        // IMPORT_EVENTS mirrors IMPORT_ACTIONS position for position: 1 is camera, 5 is Google
        // Drive, 10 is OneDrive. The same case label can then serve an action and its matching
        // event.
        IMPORT_EVENTS = new int[ActionEvent.values().length];
        IMPORT_EVENTS[ActionEvent.CAMERA.ordinal()] = 1;
        IMPORT_EVENTS[ActionEvent.LOAD_FROM_DEVICE.ordinal()] = 2;
        IMPORT_EVENTS[ActionEvent.LOAD_FROM_GALLERY.ordinal()] = 3;
        IMPORT_EVENTS[ActionEvent.SAMPLE_DOCUMENT.ordinal()] = 4;
        IMPORT_EVENTS[ActionEvent.GOOGLE_DRIVE.ordinal()] = 5;
        IMPORT_EVENTS[ActionEvent.EGNYTE.ordinal()] = 6;
        IMPORT_EVENTS[ActionEvent.BOX.ordinal()] = 7;
        IMPORT_EVENTS[ActionEvent.SALESFORCE.ordinal()] = 8;
        IMPORT_EVENTS[ActionEvent.DROPBOX.ordinal()] = 9;
        IMPORT_EVENTS[ActionEvent.ONE_DRIVE.ordinal()] = 10;
        // DOCUMENT_ACTIONS and TEMPLATE_ACTIONS agree on 1 to 4 for OPEN, SIGN, VIEW and
        // INVITE_SIGNERS, then diverge. EDIT_FIELDS is 9 here but 5 in TEMPLATE_ACTIONS, and
        // DELETE is 15 here but 8 there.
        DOCUMENT_ACTIONS = new int[MainAction.values().length];
        DOCUMENT_ACTIONS[MainAction.OPEN.ordinal()] = 1;
        DOCUMENT_ACTIONS[MainAction.SIGN.ordinal()] = 2;
        DOCUMENT_ACTIONS[MainAction.VIEW.ordinal()] = 3;
        DOCUMENT_ACTIONS[MainAction.INVITE_SIGNERS.ordinal()] = 4;
        DOCUMENT_ACTIONS[MainAction.EMAIL.ordinal()] = 5;
        DOCUMENT_ACTIONS[MainAction.MOVE.ordinal()] = 6;
        DOCUMENT_ACTIONS[MainAction.ARCHIVE.ordinal()] = 7;
        DOCUMENT_ACTIONS[MainAction.TEMPLATE.ordinal()] = 8;
        DOCUMENT_ACTIONS[MainAction.EDIT_FIELDS.ordinal()] = 9;
        DOCUMENT_ACTIONS[MainAction.SAVE_TO_DEVICE.ordinal()] = 10;
        DOCUMENT_ACTIONS[MainAction.EXPORT.ordinal()] = 11;
        DOCUMENT_ACTIONS[MainAction.HISTORY.ordinal()] = 12;
        DOCUMENT_ACTIONS[MainAction.INVITES.ordinal()] = 13;
        DOCUMENT_ACTIONS[MainAction.PRINT.ordinal()] = 14;
        DOCUMENT_ACTIONS[MainAction.DELETE.ordinal()] = 15;
        DOCUMENT_ACTIONS[MainAction.GOOGLE_DRIVE_EXPORT.ordinal()] = 16;
        DOCUMENT_ACTIONS[MainAction.EGNYTE_EXPORT.ordinal()] = 17;
        DOCUMENT_ACTIONS[MainAction.SALESGORCE_EXPORT.ordinal()] = 18;
        DOCUMENT_ACTIONS[MainAction.DROPBOX_EXPORT.ordinal()] = 19;
        DOCUMENT_ACTIONS[MainAction.BOX_EXPORT.ordinal()] = 20;
        DOCUMENT_ACTIONS[MainAction.ONE_DRIVE_EXPORT.ordinal()] = 21;
        // Has 19 entries against 21 in DOCUMENT_ACTIONS, so numbers do not line up by position
        // between the two. INVITE_TO_SIGN is 2 here, while INVITE_SIGNERS is 4 in
        // DOCUMENT_ACTIONS.
        DOCUMENT_EVENTS = new int[ActionEvent.values().length];
        DOCUMENT_EVENTS[ActionEvent.SIGN_DOCUMENT.ordinal()] = 1;
        DOCUMENT_EVENTS[ActionEvent.INVITE_TO_SIGN.ordinal()] = 2;
        DOCUMENT_EVENTS[ActionEvent.EMAIL_TO_COPY.ordinal()] = 3;
        DOCUMENT_EVENTS[ActionEvent.MOVE.ordinal()] = 4;
        DOCUMENT_EVENTS[ActionEvent.ARCHIVE.ordinal()] = 5;
        DOCUMENT_EVENTS[ActionEvent.MAKE_TEMPLATE.ordinal()] = 6;
        DOCUMENT_EVENTS[ActionEvent.OPEN_IN_EDITOR.ordinal()] = 7;
        DOCUMENT_EVENTS[ActionEvent.DOWNLOAD.ordinal()] = 8;
        DOCUMENT_EVENTS[ActionEvent.SHARE.ordinal()] = 9;
        DOCUMENT_EVENTS[ActionEvent.HISTORY.ordinal()] = 10;
        DOCUMENT_EVENTS[ActionEvent.INVITES.ordinal()] = 11;
        DOCUMENT_EVENTS[ActionEvent.PRINT.ordinal()] = 12;
        DOCUMENT_EVENTS[ActionEvent.DELETE.ordinal()] = 13;
        // The cloud-service order differs from IMPORT_EVENTS. Here BOX follows DROPBOX, so
        // GOOGLE_DRIVE reads 14 here and 5 in IMPORT_EVENTS.
        DOCUMENT_EVENTS[ActionEvent.GOOGLE_DRIVE.ordinal()] = 14;
        DOCUMENT_EVENTS[ActionEvent.EGNYTE.ordinal()] = 15;
        DOCUMENT_EVENTS[ActionEvent.SALESFORCE.ordinal()] = 16;
        DOCUMENT_EVENTS[ActionEvent.DROPBOX.ordinal()] = 17;
        DOCUMENT_EVENTS[ActionEvent.BOX.ordinal()] = 18;
        DOCUMENT_EVENTS[ActionEvent.ONE_DRIVE.ordinal()] = 19;
        TEMPLATE_ACTIONS = new int[MainAction.values().length];
        TEMPLATE_ACTIONS[MainAction.OPEN.ordinal()] = 1;
        TEMPLATE_ACTIONS[MainAction.SIGN.ordinal()] = 2;
        TEMPLATE_ACTIONS[MainAction.VIEW.ordinal()] = 3;
        TEMPLATE_ACTIONS[MainAction.INVITE_SIGNERS.ordinal()] = 4;
        TEMPLATE_ACTIONS[MainAction.EDIT_FIELDS.ordinal()] = 5;
        TEMPLATE_ACTIONS[MainAction.MOVE.ordinal()] = 6;
        TEMPLATE_ACTIONS[MainAction.LINK.ordinal()] = 7;
        TEMPLATE_ACTIONS[MainAction.DELETE.ordinal()] = 8;
        // The ActionEvent constants shared with DOCUMENT_EVENTS get their own numbers here.
        // OPEN_IN_EDITOR is 3 in this table and 7 in DOCUMENT_EVENTS.
        TEMPLATE_EVENTS = new int[ActionEvent.values().length];
        TEMPLATE_EVENTS[ActionEvent.SIGN_TEMPLATE.ordinal()] = 1;
        TEMPLATE_EVENTS[ActionEvent.INVITE_TO_SIGN.ordinal()] = 2;
        TEMPLATE_EVENTS[ActionEvent.OPEN_IN_EDITOR.ordinal()] = 3;
        TEMPLATE_EVENTS[ActionEvent.MOVE.ordinal()] = 4;
        TEMPLATE_EVENTS[ActionEvent.SIGNING_LINK.ordinal()] = 5;
        TEMPLATE_EVENTS[ActionEvent.DELETE.ordinal()] = 6;
        // Indexed by the nested InsertMenu.Item enum. An Item constant not listed reads 0.
        INSERT_ITEMS = new int[InsertMenu.Item.values().length];
        INSERT_ITEMS[InsertMenu.Item.INSERT_SIGNATURE.ordinal()] = 1;
        INSERT_ITEMS[InsertMenu.Item.INSERT_INITIALS.ordinal()] = 2;
        INSERT_ITEMS[InsertMenu.Item.INSERT_TEXT.ordinal()] = 3;
        INSERT_ITEMS[InsertMenu.Item.INSERT_CURRENT_DATE.ordinal()] = 4;
        INSERT_ITEMS[InsertMenu.Item.INSERT_CHECK_MARK.ordinal()] = 5;
        // Covers eight FieldType constants numbered 1 to 8. Any other FieldType ordinal reads 0
        // and falls through to a switch's default branch.
        FIELD_TYPES = new int[FieldType.values().length];
        FIELD_TYPES[FieldType.INITIALS.ordinal()] = 1;
        FIELD_TYPES[FieldType.RADIOGROUP.ordinal()] = 2;
        FIELD_TYPES[FieldType.CHECKBOX.ordinal()] = 3;
        FIELD_TYPES[FieldType.TEXT.ordinal()] = 4;
        FIELD_TYPES[FieldType.SIGNATURE.ordinal()] = 5;
        FIELD_TYPES[FieldType.ENUMERATION.ordinal()] = 6;
        FIELD_TYPES[FieldType.ATTACHMENT.ordinal()] = 7;
        FIELD_TYPES[FieldType.CALCULATED_FIELD.ordinal()] = 8;
        // Last table filled. Like the other MainAction tables it spans every MainAction ordinal,
        // but only the four setting constants receive non-zero numbers.
        SETTING_ACTIONS = new int[MainAction.values().length];
        SETTING_ACTIONS[MainAction.SETTING_AUTO_FILL.ordinal()] = 1;
        SETTING_ACTIONS[MainAction.SETTING_FOCUS_NEXT_FIELD.ordinal()] = 2;
        SETTING_ACTIONS[MainAction.SETTING_LONGFORM_DATE.ordinal()] = 3;
        SETTING_ACTIONS[MainAction.SETTING_BW_IMPORT.ordinal()] = 4;
    }
}
