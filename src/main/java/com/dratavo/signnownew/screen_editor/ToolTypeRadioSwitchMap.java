/*
 * Turns a ToolType into a case number by ordinal. Text, signature, checkmark, radio group and
 * attachment read 1 to 5, and any other tool reads 0.
 */
package com.dratavo.signnownew.screen_editor;

import com.dratavo.signnownew.screen_editor.tools.enum_.ToolType;

/**
 * Ordinal lookup table for switches over {@link ToolType}.
 */
public final class ToolTypeRadioSwitchMap {
    /**
     * Unlike ToolTypeSwitchMap, this table includes RADIOGROUP at 4, which moves ATTACHMENT to 5.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType = new int[ToolType.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType[ToolType.TEXT.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType[ToolType.SIGNATURE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType[ToolType.CHECKMARK.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType[ToolType.RADIOGROUP.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType[ToolType.ATTACHMENT.ordinal()] = 5;
    }
}
