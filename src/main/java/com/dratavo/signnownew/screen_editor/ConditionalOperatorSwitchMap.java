/*
 * Turns a ConditionalFieldDependencyOperator into a case number by ordinal. The constants isTrue,
 * or, and, not, equals and none read 1 through 6 in that order.
 */
package com.dratavo.signnownew.screen_editor;

import com.dratavo.signnownew.network.response.json_attributes.ConditionalFieldDependencyOperator;

/**
 * Ordinal lookup table for switches over {@link ConditionalFieldDependencyOperator}.
 */
public final class ConditionalOperatorSwitchMap {
    /**
     * Because none is set explicitly to 6, it stays distinct from any constant that was never
     * assigned and so reads 0. The table has one slot per operator, so indexing by any operator's
     * ordinal stays in bounds.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$network$response$json_attributes$ConditionalFieldDependencyOperator = new int[ConditionalFieldDependencyOperator.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$network$response$json_attributes$ConditionalFieldDependencyOperator[ConditionalFieldDependencyOperator.isTrue.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$network$response$json_attributes$ConditionalFieldDependencyOperator[ConditionalFieldDependencyOperator.or.ordinal()] = 2;
        $SwitchMap$com$dratavo$signnownew$network$response$json_attributes$ConditionalFieldDependencyOperator[ConditionalFieldDependencyOperator.and.ordinal()] = 3;
        $SwitchMap$com$dratavo$signnownew$network$response$json_attributes$ConditionalFieldDependencyOperator[ConditionalFieldDependencyOperator.not.ordinal()] = 4;
        $SwitchMap$com$dratavo$signnownew$network$response$json_attributes$ConditionalFieldDependencyOperator[ConditionalFieldDependencyOperator.equals.ordinal()] = 5;
        $SwitchMap$com$dratavo$signnownew$network$response$json_attributes$ConditionalFieldDependencyOperator[ConditionalFieldDependencyOperator.none.ordinal()] = 6;
    }
}
