/*
 * Turns a FilesDownloadingState into a small case number by indexing this array with the
 * constant's ordinal. The disabled constant reads 1 and the enabled one reads 2.
 */
package com.dratavo.signnownew.data.repository;

import com.dratavo.signnownew.data.settings.FilesDownloadingState;

/**
 * Ordinal lookup table for switches over {@link FilesDownloadingState}.
 */
public final class FilesDownloadingSwitchMap {
    /**
     * The array is sized from values(), so any constant's ordinal is a valid index. Any constant
     * not set below keeps Java's default 0.
     */
    public static final int[] $SwitchMap$com$dratavo$signnownew$data$repository$FilesDownloadingState = new int[FilesDownloadingState.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$data$repository$FilesDownloadingState[FilesDownloadingState.FILES_DOWNLOADING_DISABLED.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$data$repository$FilesDownloadingState[FilesDownloadingState.FILES_DOWNLOADING_ENABLED.ordinal()] = 2;
    }
}
