/*
 * Holds twelve lookup tables, each an int array indexed by an enum constant's ordinal, which turn
 * a MenuItemType, ActionType or FolderType value into a small case number starting at 1. A caller
 * reads table[value.ordinal()] and branches on the result. Any constant not assigned in a table
 * reads back as 0, the array default, so it falls to whatever no-match branch the caller has. All
 * tables are static and filled once during class initialization, so they are complete before any
 * code can read them. Each table numbers its own subset independently, so one constant can get
 * different numbers in different tables.
 */
package com.dratavo.signnownew.screen_main.documents;

import com.dratavo.signnownew.actions.ActionType;
import com.dratavo.signnownew.screen_main.menu.MenuItemType;
import com.dratavo.signnownew.utils.FolderType;

/** Maps menu item, action and folder types to the case indices of the documents screen's switches. */
public final class FunctionAdapter {
    /**
     * Allocated inline with one slot per MenuItemType constant, so every ordinal is a valid index.
     * Because this initializer sits above the static block, it runs first, and the block below
     * writes straight into it without allocating.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType = new int[MenuItemType.values().length];
    /**
     * The other eleven tables are declared without a value and are each allocated and filled in
     * the static block. A blank static final must be assigned exactly once there, so each gets a
     * single new int[...] followed by its entries.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$ActionType;
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$ActionType$;
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$ActionType$$;
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$;
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$;
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$$;
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$$;
    public static final int[] $SwitchMap$com$dratavo$signnownew$utils$FolderType;
    public static final int[] $SwitchMap$com$dratavo$signnownew$utils$FolderType$;
    public static final int[] $SwitchMap$com$dratavo$signnownew$utils$FolderType$$;
    public static final int[] $SwitchMap$com$dratavo$signnownew$utils$FolderType$$$;

    /**
     * Constructing an instance adds nothing. All data is static and is filled during class
     * initialization, which completes before this body runs.
     */
    public FunctionAdapter() {
    }

    static {
        // Numbers 25 document menu items from 1 to 25 in the order listed. For example,
        // MenuItemType.PRINT reads back 21 and KIOSK_MODE reads 25, while a MenuItemType not named
        // here, such as OPEN_FOLDER, reads 0.
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.OPEN.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.SIGN.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.VIEW.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.INVITE_SIGNERS.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.EMAIL.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.HISTORY.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.MOVE.ordinal()] = 7;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.INVITES.ordinal()] = 8;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.SAVE_TO_DEVICE.ordinal()] = 9;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.EXPORT.ordinal()] = 10;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.ARCHIVE.ordinal()] = 11;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.TEMPLATE.ordinal()] = 12;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.EDIT_FIELDS.ordinal()] = 13;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.DELETE.ordinal()] = 14;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.UN_ARCHIVE.ordinal()] = 15;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.LINK.ordinal()] = 16;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.DROPBOX_EXPORT.ordinal()] = 17;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.BOX_EXPORT.ordinal()] = 18;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.EGNYTE_EXPORT.ordinal()] = 19;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.SALESGORCE_EXPORT.ordinal()] = 20;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.PRINT.ordinal()] = 21;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.GOOGLE_DRIVE_EXPORT.ordinal()] = 22;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.ONE_DRIVE_EXPORT.ordinal()] = 23;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.MERGE_DOCUMENTS.ordinal()] = 24;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType[MenuItemType.KIOSK_MODE.ordinal()] = 25;
        // Allocated only after the menu table above is filled, again sized to every ActionType
        // constant. It numbers 22 document actions, so ActionType.MOVE reads 7 and MERGE reads 22
        // in this table.
        $SwitchMap$com$dratavo$signnownew$actions$ActionType = new int[ActionType.values().length];
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.SIGN_DOCUMENT.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.SIGN_TEMPLATE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.VIEW_DOCUMENT.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.INVITE_TO_SIGN.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.EMAIL_TO_COPY.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.HISTORY.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.MOVE.ordinal()] = 7;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.INVITES.ordinal()] = 8;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.DOWNLOAD.ordinal()] = 9;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.SHARE.ordinal()] = 10;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.ARCHIVE.ordinal()] = 11;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.MAKE_TEMPLATE.ordinal()] = 12;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.RENAME.ordinal()] = 13;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.DUPLICATE.ordinal()] = 14;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.OPEN_IN_EDITOR.ordinal()] = 15;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.DELETE.ordinal()] = 16;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.UN_ARCHIVE.ordinal()] = 17;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.SIGNING_LINK.ordinal()] = 18;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.PRINT.ordinal()] = 19;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.KIOSK_MODE.ordinal()] = 20;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.EXPORT_TO_CLOUDS.ordinal()] = 21;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.MERGE.ordinal()] = 22;
        // Six cloud-target ActionType constants, GOOGLE_DRIVE through SALESFORCE, are numbered 1
        // to 6. Every other ActionType, including EXPORT_TO_CLOUDS, reads 0 here.
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$ = new int[ActionType.values().length];
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$[ActionType.GOOGLE_DRIVE.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$[ActionType.DROPBOX.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$[ActionType.ONE_DRIVE.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$[ActionType.BOX.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$[ActionType.EGNYTE.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$[ActionType.SALESFORCE.ordinal()] = 6;
        // Holds the same six entries with the same numbers as the table above, but it is a
        // separate array, so changing a number in one leaves the other untouched. A caller reading
        // either table gets, for example, 4 for BOX.
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$ = new int[ActionType.values().length];
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$[ActionType.GOOGLE_DRIVE.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$[ActionType.DROPBOX.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$[ActionType.ONE_DRIVE.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$[ActionType.BOX.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$[ActionType.EGNYTE.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$[ActionType.SALESFORCE.ordinal()] = 6;
        // Folder menu table with three entries: OPEN_FOLDER gives 1 and DELETE_FOLDER gives 3,
        // while document items such as OPEN give 0.
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$ = new int[MenuItemType.values().length];
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$[MenuItemType.OPEN_FOLDER.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$[MenuItemType.MOVE_FOLDER.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$[MenuItemType.DELETE_FOLDER.ordinal()] = 3;
        // Numbers only three actions, so the same ActionType.MOVE that reads 7 in the main action
        // table reads 2 here, and DELETE reads 3 rather than 16. A number is meaningful only
        // within the table that holds it.
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$ = new int[ActionType.values().length];
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$[ActionType.OPEN_FOLDER.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$[ActionType.MOVE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$[ActionType.DELETE.ordinal()] = 3;
        // Eleven add-document menu items. MERGE_DOCUMENTS appears here as 11 and as 24 in the
        // first menu table, so the number a lookup returns depends only on which table the caller
        // reads.
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$$ = new int[MenuItemType.values().length];
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$$[MenuItemType.ADD_DOC_FROM_CAMERA_PICTURE.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$$[MenuItemType.ADD_DOC_IMPORT_FROM_DEVICE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$$[MenuItemType.ADD_DOC_IMPORT_FROM_DEVICE_DEFAULT.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$$[MenuItemType.OPEN_SAMPLE.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$$[MenuItemType.DROPBOX_IMPORT.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$$[MenuItemType.BOX_IMPORT.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$$[MenuItemType.EGNYTE_IMPORT.ordinal()] = 7;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$$[MenuItemType.SALESFORCE_IMPORT.ordinal()] = 8;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$$[MenuItemType.GOOGLE_DRIVE.ordinal()] = 9;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$$[MenuItemType.ONE_DRIVE_IMPORT.ordinal()] = 10;
        $SwitchMap$com$dratavo$signnownew$screen_main$menu$MenuItemType$$[MenuItemType.MERGE_DOCUMENTS.ordinal()] = 11;
        // Seven add or create actions numbered 1 to 7. MERGE is 6 here, though it is 22 in the
        // main action table, and CREATE_FOLDER appears only in this table.
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$$ = new int[ActionType.values().length];
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$$[ActionType.SAMPLE_DOCUMENT.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$$[ActionType.LOAD_FROM_DEVICE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$$[ActionType.LOAD_FROM_GALLERY.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$$[ActionType.LOAD_FROM_CLOUD.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$$[ActionType.CAMERA.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$$[ActionType.MERGE.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType$$$$[ActionType.CREATE_FOLDER.ordinal()] = 7;
        // First of four FolderType tables, each allocated at full FolderType length and filled
        // with a different subset. This one sets three folders, so TRASH_BIN gives 3 and DOCUMENTS
        // gives 0.
        $SwitchMap$com$dratavo$signnownew$utils$FolderType = new int[FolderType.values().length];
        $SwitchMap$com$dratavo$signnownew$utils$FolderType[FolderType.TEAM_TEMPLATES.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$utils$FolderType[FolderType.TEAM_DOCUMENTS.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$utils$FolderType[FolderType.TRASH_BIN.ordinal()] = 3;
        // Covers six folder types, the widest FolderType table here. TRASH_BIN now gives 6 rather
        // than 3, and DOCUMENTS gives 3 instead of 0.
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$ = new int[FolderType.values().length];
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$[FolderType.TEAM_TEMPLATES.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$[FolderType.TEAM_DOCUMENTS.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$[FolderType.DOCUMENTS.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$[FolderType.ARCHIVE.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$[FolderType.TEMPLATES.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$[FolderType.TRASH_BIN.ordinal()] = 6;
        // Starts with ARCHIVE at 1, so TEAM_TEMPLATES, which is 1 in the two tables above, reads 3
        // here, and TEAM_DOCUMENTS reads 0.
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$$ = new int[FolderType.values().length];
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$$[FolderType.ARCHIVE.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$$[FolderType.TEMPLATES.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$$[FolderType.TEAM_TEMPLATES.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$$[FolderType.TRASH_BIN.ordinal()] = 4;
        // Smallest table, holding only the two team folders: TEAM_TEMPLATES is 1, TEAM_DOCUMENTS
        // is 2, and any other folder type, for example TRASH_BIN, reads 0. The static block ends
        // after these entries, so all twelve tables are filled once class initialization finishes.
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$$$ = new int[FolderType.values().length];
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$$$[FolderType.TEAM_TEMPLATES.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$utils$FolderType$$$[FolderType.TEAM_DOCUMENTS.ordinal()] = 2;
    }
}
