/*
 * Two ordinal-indexed tables give DocAction constants case numbers for two switches, one over
 * three actions and one over four. Constants left unset read 0 and match no numbered case.
 */
package com.dratavo.signnownew.screen_main.system_folder;

import com.dratavo.signnownew.actions.DocAction;

/**
 * Ordinal lookup tables for two switches over {@link DocAction}.
 */
public final class MoveDeleteSwitchMap {
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$DocAction = new int[DocAction.values().length];
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$DocAction$;

    static {
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[DocAction.MOVE.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[DocAction.EMAIL_TO_COPY.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[DocAction.DELETE.ordinal()] = 3;
        // Numbering here is separate from the first table: MOVE is 1 there but 2 here, and DELETE
        // is 3 there but 4 here. Each switch must use its own table.
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$ = new int[DocAction.values().length];
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.OPEN_FOLDER.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.MOVE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.RENAME.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction$[DocAction.DELETE.ordinal()] = 4;
    }
}
