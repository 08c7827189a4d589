/*
 * Gives seven DocumentAction constants the case numbers 1 to 7 in one int array indexed by
 * ordinal, filled once when the class is initialised. A caller reads the slot at action.ordinal()
 * and switches on it, and any constant not listed reads 0.
 */
package com.dratavo.signnownew.screen_editor.activity;

import com.dratavo.signnownew.document.DocumentAction;

public final class DocumentActionSwitchMap {
    /**
     * The array is indexed by ordinal rather than by name, so FORWARD reads 3 wherever it sits in
     * the enum.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$document$DocumentAction = new int[DocumentAction.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$document$DocumentAction[DocumentAction.SAVE.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$document$DocumentAction[DocumentAction.CONTINUE_SIGNING.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$document$DocumentAction[DocumentAction.FORWARD.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$document$DocumentAction[DocumentAction.INVITE_TO_SIGN.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$document$DocumentAction[DocumentAction.MAKE_TEMPLATE.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$document$DocumentAction[DocumentAction.DECLINE_TO_SIGN.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$document$DocumentAction[DocumentAction.CLOSE_DOCUMENT.ordinal()] = 7;
    }
}
