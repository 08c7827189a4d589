/*
 * Turns a TeamSection into a case number through its ordinal. TEAM_TEMPLATES reads 1,
 * TEAM_DOCUMENTS reads 2, and any other constant reads 0.
 */
package com.dratavo.signnownew.file_manage.base;

import com.dratavo.signnownew.utils.TeamSection;

/**
 * Ordinal lookup table for switches over {@link TeamSection}.
 */
public final class TeamSectionSwitchMap {
    public static final int[] $SwitchMap$com$dratavo$signnownew$utils$TeamSection = new int[TeamSection.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$utils$TeamSection[TeamSection.TEAM_TEMPLATES.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$utils$TeamSection[TeamSection.TEAM_DOCUMENTS.ordinal()] = 2;
    }
}
