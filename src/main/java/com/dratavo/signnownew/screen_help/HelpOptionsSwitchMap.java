/*
 * Numbers the five constants from TUTORIAL through TOS as 1 to 5 in a DocumentInteraction table
 * indexed by ordinal. The table is built when the class is initialised, and a caller switches on
 * the value it reads.
 */
package com.dratavo.signnownew.screen_help;

import com.dratavo.signnownew.screen_main.actions.DocumentInteraction;

public final class HelpOptionsSwitchMap {
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType = new int[DocumentInteraction.values().length];

    static {
        // Constants that are not listed, HELP among them, stay 0 and fall outside cases 1 to 5.
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType[DocumentInteraction.TUTORIAL.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType[DocumentInteraction.SUPPORT.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType[DocumentInteraction.WHATS_NEW.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType[DocumentInteraction.PRIVACY.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$screen_main$action$ActionType[DocumentInteraction.TOS.ordinal()] = 5;
    }


}
