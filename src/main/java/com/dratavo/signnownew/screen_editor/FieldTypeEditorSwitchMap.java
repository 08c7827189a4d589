/*
 * Keeps two independent FieldType tables, each giving the same eight constants the numbers 1 to 8
 * but in different orders. This lets two separate switches each have their own case numbering.
 */
package com.dratavo.signnownew.screen_editor;

import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType;

/**
 * Ordinal lookup tables for two switches over {@link FieldType}.
 */
public final class FieldTypeEditorSwitchMap {
    /**
     * In the first table the order is initials, radio group, checkbox, text, signature,
     * enumeration, attachment, then calculated field. So table[FieldType.TEXT.ordinal()] yields 4.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType = new int[FieldType.values().length];
    /**
     * The trailing $ separates this second table from the first. It is assigned only inside the
     * static block, and reading it through the class triggers that block first.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$;

    static {
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.INITIALS.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.RADIOGROUP.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.CHECKBOX.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.TEXT.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.SIGNATURE.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.ENUMERATION.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.ATTACHMENT.ordinal()] = 7;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType[FieldType.CALCULATED_FIELD.ordinal()] = 8;
        // The second table orders the types as initials, signature, checkbox, radio group, text,
        // enumeration, attachment, calculated field. Text therefore reads 5 here but 4 in the
        // first table, so each switch must use its own array.
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$ = new int[FieldType.values().length];
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$[FieldType.INITIALS.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$[FieldType.SIGNATURE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$[FieldType.CHECKBOX.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$[FieldType.RADIOGROUP.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$[FieldType.TEXT.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$[FieldType.ENUMERATION.ordinal()] = 6;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$[FieldType.ATTACHMENT.ordinal()] = 7;
        $SwitchMap$com$dratavo$signnownew$screen_editor$fields$enumm$FieldType$[FieldType.CALCULATED_FIELD.ordinal()] = 8;
    }
}
