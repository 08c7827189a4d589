// Stand-in for the Box Android Content SDK (com.box:box-android-sdk, not served): file requests.
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.BoxDownload;
import com.box.androidsdk.content.models.BoxFile;
import com.box.androidsdk.content.models.BoxSession;
import com.box.androidsdk.content.requests.BoxRequest;

import java.io.File;

public class BoxApiFile {
    private final BoxSession session;

    public BoxApiFile(BoxSession session) {
        this.session = session;
    }

    /** Downloads the file fileId into target. */
    public BoxRequest<BoxDownload> getDownloadRequest(File target, String fileId) {
        return new BoxRequest<>(session);
    }

    /** Uploads file into the folder destinationFolderId. */
    public BoxRequest<BoxFile> getUploadRequest(File file, String destinationFolderId) {
        return new BoxRequest<>(session);
    }
}
