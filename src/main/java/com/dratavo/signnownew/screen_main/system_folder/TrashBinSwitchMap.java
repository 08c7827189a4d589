/*
 * Gives only TRASH_BIN a case number, 1, by ordinal; every other SystemFolder constant reads 0 and
 * matches no numbered case.
 */
package com.dratavo.signnownew.screen_main.system_folder;

import com.dratavo.signnownew.utils.SystemFolder;

/**
 * Ordinal lookup table for switches over {@link SystemFolder}.
 */
public final class TrashBinSwitchMap {
    public static final int[] $SwitchMap$com$dratavo$signnownew$utils$SystemFolder = new int[SystemFolder.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$utils$SystemFolder[SystemFolder.TRASH_BIN.ordinal()] = 1;
    }
}
