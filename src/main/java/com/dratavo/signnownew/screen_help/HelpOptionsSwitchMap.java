package com.dratavo.signnownew.screen_help;

import com.dratavo.signnownew.actions.ActionType;

/**
 * Help screen options numbered 1 to 5 by ActionType ordinal. Every other ActionType reads as 0.
 */
public final class HelpOptionsSwitchMap {
    /**
     * Holds one slot per ActionType, though only five slots are ever set.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType = new int[ActionType.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType[ActionType.TUTORIAL.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType[ActionType.SUPPORT.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType[ActionType.WHATS_NEW.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType[ActionType.PRIVACY.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType[ActionType.TOS.ordinal()] = 5;
    }


}
