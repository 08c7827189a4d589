/*
 * Gives seven FieldType constants the case numbers 1 to 7, in the order signature, initials,
 * checkbox, attachment, radio group, text and enumeration, by storing each number at that
 * constant's ordinal.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps;

import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType;

/**
 * Ordinal lookup table for switches over {@link FieldType}.
 */
public final class FieldTypeCreateSwitchMap {
    /**
     * The table has one slot per FieldType constant. Any constant not listed here, such as
     * CALCULATED_FIELD, stays 0. For example, table[FieldType.TEXT.ordinal()] yields 6 whatever
     * TEXT's ordinal is.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType = new int[FieldType.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.SIGNATURE.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.INITIALS.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.CHECKBOX.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.ATTACHMENT.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.RADIOGROUP.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.TEXT.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.ENUMERATION.ordinal()] = 7;
    }
}
