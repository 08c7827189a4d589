// Stand-in for the Box Android Content SDK (com.box:box-android-sdk, not served): a request, sent
// blocking. Box can't be reached from here, so send() fails.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.models.BoxSession;

public class BoxRequest<T> {
    private final BoxSession session;

    public BoxRequest(BoxSession session) {
        this.session = session;
    }

    public T send() throws BoxException {
        throw new BoxException("Box is not available");
    }
}
