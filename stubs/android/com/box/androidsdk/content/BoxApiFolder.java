// Stand-in for the Box Android Content SDK (com.box:box-android-sdk, not served): folder requests.
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.box.androidsdk.content.models.BoxSession;
import com.box.androidsdk.content.requests.BoxRequest;

public class BoxApiFolder {
    private final BoxSession session;

    public BoxApiFolder(BoxSession session) {
        this.session = session;
    }

    public BoxRequest<BoxFolder> getInfoRequest(String folderId) {
        return new BoxRequest<>(session);
    }

    public BoxRequest<BoxFolder> getCreateRequest(String parentId, String name) {
        return new BoxRequest<>(session);
    }

    /** The items of the given folder. */
    public BoxRequest<BoxIteratorItems> getItemsRequest(String folderId) {
        return new BoxRequest<>(session);
    }
}
