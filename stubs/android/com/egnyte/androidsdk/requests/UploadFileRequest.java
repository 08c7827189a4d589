// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): uploads file to path, optionally with its checksum, modification time and type.
package com.egnyte.androidsdk.requests;

import com.egnyte.androidsdk.entities.UploadResult;

import java.io.File;

public class UploadFileRequest extends ApiRequest<UploadResult> {
    private final String path;
    private final File file;
    private final String checksum;
    private final String lastModified;
    private final String mimeType;

    public UploadFileRequest(String path, File file, String checksum, String lastModified, String mimeType) {
        this.path = path;
        this.file = file;
        this.checksum = checksum;
        this.lastModified = lastModified;
        this.mimeType = mimeType;
    }
}
