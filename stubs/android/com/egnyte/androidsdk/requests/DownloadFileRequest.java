// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): downloads the file at path (or the version entryId, or a byte range) into target.
package com.egnyte.androidsdk.requests;

import java.io.File;

public class DownloadFileRequest extends ApiRequest<Void> {
    private final String path;
    private final String entryId;
    private final String range;
    private final File target;

    public DownloadFileRequest(String path, String entryId, String range, File target) {
        this.path = path;
        this.entryId = entryId;
        this.range = range;
        this.target = target;
    }
}
