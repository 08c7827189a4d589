package com.dratavo.signnownew.screen_main;

import com.dratavo.signnownew.actions.ActionType;

/** Maps action types to the case indices of the main screen's switch. */
public final class MainItemActionSwitchMap {
    /**
     * Sized from ActionType.values().length; unset actions read 0 and take the default branch.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$actions$ActionType = new int[ActionType.values().length];

    static {
        // OPEN_IN_EDITOR maps to case 1 and KIOSK_MODE to case 2; the reading switch depends on
        // these exact numbers.
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.OPEN_IN_EDITOR.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$actions$ActionType[ActionType.KIOSK_MODE.ordinal()] = 2;
    }
}
