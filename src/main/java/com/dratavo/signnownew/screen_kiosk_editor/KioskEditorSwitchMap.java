package com.dratavo.signnownew.screen_kiosk_editor;

import com.dratavo.signnownew.actions.ActionType;

/** Maps action types to the case indices of the kiosk editor's switch. */
public final class KioskEditorSwitchMap {
    /**
     * Sized from ActionType.values().length; entries stay 0 for every action except the two set
     * below, and 0 reaches the default branch.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$ActionType = new int[ActionType.values().length];

    static {
        // Indexed by ordinal so the table stays valid if ActionType constants are reordered.
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.ERASE_AND_RESTART.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.EXIT_KIOSK.ordinal()] = 2;
    }
}
