/*
 * Translates ActionType constants into small case numbers. A switch can read the slot at a
 * constant's ordinal and branch on 1 to 8. Any constant not set below keeps the array default of
 * 0, which matches no numbered case.
 */
package com.dratavo.signnownew.screen_main.archive;

import com.dratavo.signnownew.actions.ActionType;

/**
 * Ordinal lookup table for switches over {@link DocAction}.
 */
public final class DocumentActionSwitchMap {
    /**
     * Sized from ActionType.values(), so every ordinal of that enum is a valid index, including
     * constants never assigned here.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$DocAction = new int[ActionType.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[ActionType.DELETE.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[ActionType.VIEW_DOCUMENT.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[ActionType.EMAIL_TO_COPY.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[ActionType.UN_ARCHIVE.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[ActionType.MOVE.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[ActionType.PRINT.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[ActionType.RENAME.ordinal()] = 7;
        $SwitchMap$com$dratavo$signnownew$actions$DocAction[ActionType.DUPLICATE.ordinal()] = 8;
    }
}
