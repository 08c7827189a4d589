/*
 * Holds three ordinal-indexed tables in one class: insert actions map to 1 to 5, three tool types
 * map to 1 to 3, and only the independent resize type maps to 1. All three are filled once in the
 * static block, and any unlisted constant reads 0.
 */
package com.dratavo.signnownew.screen_editor;

import com.dratavo.signnownew.screen_editor.interfaces.enum_.ResizeType;
import com.dratavo.signnownew.screen_editor.tools.enum_.ToolType;
import com.dratavo.signnownew.view.popup.InsertPopup;

/**
 * Ordinal lookup tables for switches over {@link InsertPopup.InsertAction},
 * {@link ToolType} and {@link ResizeType}.
 */
public final class EditorSwitchMaps {
    public static final int[] $SwitchMap$com$dratavo$signnownew$view$popup$InsertPopup$InsertAction = new int[InsertPopup.InsertAction.values().length];
    /**
     * These two finals have no initializer, so the static block must assign each exactly once, and
     * it does so before writing any of its slots.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType;
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_editor$interfaces$enum_$ResizeType;

    static {
        $SwitchMap$com$dratavo$signnownew$view$popup$InsertPopup$InsertAction[InsertPopup.InsertAction.INSERT_SIGNATURE.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$view$popup$InsertPopup$InsertAction[InsertPopup.InsertAction.INSERT_INITIALS.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$view$popup$InsertPopup$InsertAction[InsertPopup.InsertAction.INSERT_TEXT.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$view$popup$InsertPopup$InsertAction[InsertPopup.InsertAction.INSERT_CURRENT_DATE.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$view$popup$InsertPopup$InsertAction[InsertPopup.InsertAction.INSERT_CHECK_MARK.ordinal()] = 5;
        // This array is created here, after the InsertAction table is filled and before any
        // ToolType slot is written. Writing a slot before this line would hit a null array.
        $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType = new int[ToolType.values().length];
        $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType[ToolType.TEXT.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType[ToolType.ATTACHMENT.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_editor$tools$enum_$ToolType[ToolType.SIGNATURE.ordinal()] = 3;
        // ResizeType INDEPENDENT is the only constant mapped, to 1, so every other resize type
        // reads 0.
        $SwitchMap$com$dratavo$signnownew$screen_editor$interfaces$enum_$ResizeType = new int[ResizeType.values().length];
        $SwitchMap$com$dratavo$signnownew$screen_editor$interfaces$enum_$ResizeType[ResizeType.INDEPENDENT.ordinal()] = 1;
    }
}
