// Stand-in for the Google Drive Android API (com.google.android.gms:play-services-drive, not served):
// what the "open from Drive" picker offers; its result carries the chosen DriveId.
package com.google.android.gms.drive;

import java.util.ArrayList;
import java.util.List;

public final class OpenFileActivityOptions {
    public static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";

    private final List<String> mimeTypes;

    private OpenFileActivityOptions(List<String> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    public static class Builder {
        private List<String> mimeTypes = new ArrayList<>();

        public Builder setMimeType(List<String> mimeTypes) {
            this.mimeTypes = new ArrayList<>(mimeTypes);
            return this;
        }

        public OpenFileActivityOptions build() {
            return new OpenFileActivityOptions(mimeTypes);
        }
    }
}
