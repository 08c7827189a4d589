/*
 * Turns a FormulaValidationError into a case number by ordinal. The numbers are 1 to 5, in the
 * order wrong field name, wrong role, dropdown wrong option, dropdown custom not allowed and wrong
 * validator.
 */
package com.dratavo.signnownew.screen_editor;

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.validator.FormulaValidationError;

/**
 * Ordinal lookup table for switches over {@link FormulaErrorType}.
 */
public final class CalculatedErrorSwitchMap {
    /**
     * Despite the FormulaErrorType in its name, this array is sized and indexed by
     * FormulaValidationError constants. For example,
     * table[FormulaValidationError.WRONG_ROLE.ordinal()] yields 2, and an unlisted constant yields
     * 0.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$screen_create_fields$create_fields_screens$calculated$validation$FormulaErrorType = new int[FormulaValidationError.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$screen_create_fields$create_fields_screens$calculated$validation$FormulaErrorType[FormulaValidationError.WRONG_FIELD_NAME.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$screen_create_fields$create_fields_screens$calculated$validation$FormulaErrorType[FormulaValidationError.WRONG_ROLE.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$screen_create_fields$create_fields_screens$calculated$validation$FormulaErrorType[FormulaValidationError.DROPDOWN_WRONG_OPTION.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$screen_create_fields$create_fields_screens$calculated$validation$FormulaErrorType[FormulaValidationError.DROPDOWN_CUSTOM_NOT_ALLOWED.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$screen_create_fields$create_fields_screens$calculated$validation$FormulaErrorType[FormulaValidationError.WRONG_VALIDATOR.ordinal()] = 5;
    }
}
