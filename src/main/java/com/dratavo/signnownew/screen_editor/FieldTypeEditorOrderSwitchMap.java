/*
 * Turns a FieldType into a case number by ordinal. All eight listed types get 1 to 8, in the order
 * enumeration, signature, initials, text, calculated field, checkbox, radio group and attachment.
 */
package com.dratavo.signnownew.screen_editor;

import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType;

/**
 * Ordinal lookup table for switches over {@link FieldType}.
 */
public final class FieldTypeEditorOrderSwitchMap {
    /**
     * Each slot belongs to one FieldType ordinal. For example, CALCULATED_FIELD reads 5 here,
     * while in FieldTypeEditorSwitchMap's first table it reads 8.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType = new int[FieldType.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.ENUMERATION.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.SIGNATURE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.INITIALS.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.TEXT.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.CALCULATED_FIELD.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.CHECKBOX.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.RADIOGROUP.ordinal()] = 7;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.ATTACHMENT.ordinal()] = 8;
    }
}
