/*
 * Maps the two FilesDownloadingState constants to 1 and 2 by ordinal so a switch over the state
 * can branch on a fixed number. Any unset constant would read 0.
 */
package com.dratavo.signnownew.screen_main.system_folder;

import com.dratavo.signnownew.data.settings.FilesDownloadingState;

/**
 * Ordinal lookup table for switches over {@link FilesDownloadingState}.
 */
public final class FilesDownloadSwitchMap {
    public static final int[] $SwitchMap$com$dratavo$signnownew$data$settings$FilesDownloadingState = new int[FilesDownloadingState.values().length];

    static {
        $SwitchMap$com$dratavo$signnownew$data$settings$FilesDownloadingState[FilesDownloadingState.FILES_DOWNLOADING_ENABLED.ordinal()] = 1;
        $SwitchMap$com$dratavo$signnownew$data$settings$FilesDownloadingState[FilesDownloadingState.FILES_DOWNLOADING_DISABLED.ordinal()] = 2;
    }
}
