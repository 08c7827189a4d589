/*
 * Keeps two FieldType tables that cover only initials, signature and checkbox, each numbered 1 to
 * 3 in a different order. Every other field type reads 0 in both.
 */
package com.dratavo.signnownew.screen_editor;

import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType;

/**
 * Ordinal lookup tables for two switches over {@link FieldType}.
 */
public final class FieldTypeInitialsSwitchMap {
    /**
     * In this table initials reads 1, signature 2 and checkbox 3.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType = new int[FieldType.values().length];
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$;

    static {
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.INITIALS.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.SIGNATURE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.CHECKBOX.ordinal()] = 3;
        // The second table is created before its slots are written. It swaps the last two entries,
        // so checkbox reads 2 and signature reads 3.
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$ = new int[FieldType.values().length];
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$[FieldType.INITIALS.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$[FieldType.CHECKBOX.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$[FieldType.SIGNATURE.ordinal()] = 3;
    }
}
