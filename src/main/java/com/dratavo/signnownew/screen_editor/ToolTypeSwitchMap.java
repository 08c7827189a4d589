/*
 * Turns a ToolType into a case number by ordinal: text 1, signature 2, checkmark 3, attachment 4.
 */
package com.dratavo.signnownew.screen_editor;

import com.dratavo.signnownew.screen_editor.tools.enum_.ToolType;

/**
 * Ordinal lookup table for switches over {@link ToolType}.
 */
public final class ToolTypeSwitchMap {
    /**
     * RADIOGROUP has no entry here, so it reads 0, while ToolTypeRadioSwitchMap maps it to 4.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType = new int[ToolType.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType[ToolType.TEXT.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType[ToolType.SIGNATURE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType[ToolType.CHECKMARK.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType[ToolType.ATTACHMENT.ordinal()] = 4;
    }
}
