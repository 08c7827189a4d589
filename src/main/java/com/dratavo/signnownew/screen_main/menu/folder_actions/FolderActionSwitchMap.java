/*
 * Two ordinal-indexed tables turn DocAction constants into case numbers for two switches. The
 * first recognises CREATE_FOLDER and MAKE_TEMPLATE, and the second recognises eight other actions.
 * Every constant not assigned reads 0. Both tables are filled when the class loads.
 */
package com.dratavo.signnownew.screen_main.menu.folder_actions;

import com.dratavo.signnownew.actions.DocAction;

/**
 * Ordinal lookup tables for two switches over {@link DocAction}.
 */
public final class FolderActionSwitchMap {
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$DocAction = new int[DocAction.values().length];
    /**
     * Left unassigned at its declaration and created in the static block before its entries are
     * written. Its numbering starts again at 1, so DELETE maps to 6 here.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$DocAction$;

    static {
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[DocAction.CREATE_FOLDER.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[DocAction.MAKE_TEMPLATE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$ = new int[DocAction.values().length];
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.SIGN_TEMPLATE.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.OPEN_IN_EDITOR.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.INVITE_TO_SIGN.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.SIGNING_LINK.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.KIOSK_MODE.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.DELETE.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.MOVE.ordinal()] = 7;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.RENAME.ordinal()] = 8;
    }
}
