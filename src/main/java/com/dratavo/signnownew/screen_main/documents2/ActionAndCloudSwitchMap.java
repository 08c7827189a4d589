/*
 * Holds three independent tables that turn DocAction constants into case numbers for three
 * separate switches. The first covers eight constants, the second twenty-one and the third six
 * cloud-provider constants. Each table is indexed by ordinal, and any constant left unset reads 0,
 * which no numbered case matches. All three are filled once, in the static block, when the class
 * is first loaded.
 */
package com.dratavo.signnownew.screen_main.documents2;

import com.dratavo.signnownew.actions.DocAction;

/**
 * Ordinal lookup tables for three switches over {@link DocAction}.
 */
public final class ActionAndCloudSwitchMap {
    /**
     * Allocated at its declaration, unlike the two tables below. Those are blank finals created
     * inside the static block, where the language lets each be assigned exactly once.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$DocAction = new int[DocAction.values().length];
    /**
     * The same constant can carry different numbers in different tables: MERGE is 2 in the first
     * table but 21 in this one. Each switch must therefore read only its own table.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$DocAction$;
    /**
     * Covers only six cloud constants; a lookup for any other DocAction, such as MERGE, returns 0.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$DocAction$$;

    static {
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[DocAction.LOAD_FROM_CLOUD.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[DocAction.MERGE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[DocAction.CAMERA.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[DocAction.SAMPLE_DOCUMENT.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[DocAction.LOAD_FROM_DEVICE.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[DocAction.LOAD_FROM_GALLERY.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[DocAction.CREATE_FOLDER.ordinal()] = 7;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[DocAction.MAKE_TEMPLATE.ordinal()] = 8;
        // This allocation has to come before the element writes that follow, since reading the
        // blank final before it is definitely assigned would not compile.
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$ = new int[DocAction.values().length];
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.SIGN_DOCUMENT.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.SIGN_TEMPLATE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.VIEW_DOCUMENT.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.INVITE_TO_SIGN.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.EMAIL_TO_COPY.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.HISTORY.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.MOVE.ordinal()] = 7;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.INVITES.ordinal()] = 8;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.DOWNLOAD.ordinal()] = 9;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.SHARE.ordinal()] = 10;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.ARCHIVE.ordinal()] = 11;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.MAKE_TEMPLATE.ordinal()] = 12;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.RENAME.ordinal()] = 13;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.DUPLICATE.ordinal()] = 14;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.OPEN_IN_EDITOR.ordinal()] = 15;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.DELETE.ordinal()] = 16;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.SIGNING_LINK.ordinal()] = 17;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.PRINT.ordinal()] = 18;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.KIOSK_MODE.ordinal()] = 19;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.EXPORT_TO_CLOUDS.ordinal()] = 20;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.MERGE.ordinal()] = 21;
        // Numbering restarts at 1 in every table, so a case number only has meaning together with
        // the table it was read from.
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$$ = new int[DocAction.values().length];
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$$[DocAction.GOOGLE_DRIVE.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$$[DocAction.SALESFORCE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$$[DocAction.ONE_DRIVE.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$$[DocAction.DROPBOX.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$$[DocAction.EGNYTE.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$$[DocAction.BOX.ordinal()] = 6;
    }
}
