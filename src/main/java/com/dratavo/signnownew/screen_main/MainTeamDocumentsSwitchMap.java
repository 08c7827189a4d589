package com.dratavo.signnownew.screen_main;

import com.dratavo.signnownew.utils.FolderType;

/** Maps folder types to the case indices of the main screen's switch. */
public final class MainTeamDocumentsSwitchMap {
    /**
     * Only TEAM_DOCUMENTS gets a nonzero case; every other folder type reads 0 and takes the
     * default branch.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$utils$FolderType = new int[FolderType.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$utils$FolderType[FolderType.TEAM_DOCUMENTS.ordinal()] = 1;
    }
}
