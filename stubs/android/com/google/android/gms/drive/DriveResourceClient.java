// Stand-in for the Google Drive Android API (com.google.android.gms:play-services-drive, not served):
// reads and writes Drive files. Drive can't be reached from here, so these tasks fail.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DriveResourceClient {
    DriveResourceClient() {
    }

    public Task<Metadata> getMetadata(DriveFile file) {
        return unavailable();
    }

    public Task<DriveContents> openFile(DriveFile file, int openMode) {
        return unavailable();
    }

    public Task<DriveContents> createContents() {
        return unavailable();
    }

    static <T> Task<T> unavailable() {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Drive is not available")));
    }
}
