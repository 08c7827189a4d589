// Stand-in for the Google Drive Android API (com.google.android.gms:play-services-drive, not served):
// opens Drive's own pickers. Drive can't be reached from here, so these tasks fail.
package com.google.android.gms.drive;

import android.content.IntentSender;

import com.google.android.gms.tasks.Task;

public class DriveClient {
    DriveClient() {
    }

    public Task<IntentSender> newOpenFileActivityIntentSender(OpenFileActivityOptions options) {
        return DriveResourceClient.unavailable();
    }

    public Task<IntentSender> newCreateFileActivityIntentSender(CreateFileActivityOptions options) {
        return DriveResourceClient.unavailable();
    }
}
