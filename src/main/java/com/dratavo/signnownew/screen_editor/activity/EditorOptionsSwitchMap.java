/*
 * Holds four separate ordinal-indexed tables over DocumentInteraction, and each one numbers a
 * different set of constants: forwarding, declining and help; attachment sources; camera or
 * import; and page edits. The tables share nothing but the enum. A number means something only
 * against the table it came from, because the same constant can carry different numbers in
 * different tables. All four are built in one static initialiser, so they are complete before any
 * caller can read them.
 */
package com.dratavo.signnownew.screen_editor.activity;

import com.dratavo.signnownew.screen_main.actions.DocumentInteraction;

/**
 * Lookup tables from a DocumentInteraction ordinal to a small case number, one table per group of options.
 * Any constant not set below stays 0, which callers must treat as "no matching option".
 */
public final class EditorOptionsSwitchMap {
    /**
     * Sized from values().length, so constants added to DocumentInteraction later fit and read as 0.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType = new int[DocumentInteraction.values().length];
    /**
     * These three are blank finals, so the static block must assign each one exactly once, and
     * each table has to be allocated before its slots are written.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$;
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$$;
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$$$;

    static {
        // Case numbers come from the ordinal at class load time, so reordering DocumentInteraction does not
        // shift which constant gets which number.
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType[DocumentInteraction.EDIT_DOCUMENT_FORWARDING.ordinal()] = 1;
        // In this first table, for example, HELP reads 3, and any constant outside these three
        // reads 0.
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType[DocumentInteraction.EDIT_DOCUMENT_DECLINING.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType[DocumentInteraction.HELP.ordinal()] = 3;
        // The table is allocated only after the first table is filled, and it must exist before
        // any of its slots is set.
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$ = new int[DocumentInteraction.values().length];
        // Attachment sources are numbered 1 to 9 here: the two file pickers, the camera, then six
        // import constants, so ONE_DRIVE_IMPORT_ATTACHMENT reads 9.
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$[DocumentInteraction.CUSTOM_FILEPICKER.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$[DocumentInteraction.DEFAULT_FILEPICKER.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$[DocumentInteraction.CAMERA.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$[DocumentInteraction.DROPBOX_IMPORT_ATTACHMENT.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$[DocumentInteraction.BOX_IMPORT_ATTACHMENT.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$[DocumentInteraction.EGNYTE_IMPORT_ATTACHMENT.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$[DocumentInteraction.SALESFORCE_IMPORT_ATTACHMENT.ordinal()] = 7;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$[DocumentInteraction.GOOGLE_DRIVE_IMPORT_ATTACHMENT.ordinal()] = 8;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$[DocumentInteraction.ONE_DRIVE_IMPORT_ATTACHMENT.ordinal()] = 9;
        // The third table covers just two constants, CAMERA and IMPORT.
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$$ = new int[DocumentInteraction.values().length];
        // CAMERA is 3 in the previous table but 1 here, so the table a caller reads must match the
        // switch that the value feeds.
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$$[DocumentInteraction.CAMERA.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$$[DocumentInteraction.IMPORT.ordinal()] = 2;
        // The fourth table numbers the page edits 1 to 5.
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$$$ = new int[DocumentInteraction.values().length];
        // Constants from the other groups, such as IMPORT or HELP, stay 0 in this table and match
        // no page-edit case.
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$$$[DocumentInteraction.DELETE_PAGE.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$$$[DocumentInteraction.REARRANGE_PAGE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$$$[DocumentInteraction.ROTATE_PAGE.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$$$[DocumentInteraction.CROP_PAGE.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType$$$[DocumentInteraction.ADD_PAGE.ordinal()] = 5;
    }

}
