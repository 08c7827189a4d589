// Stand-in for the Box Android Content SDK (com.box:box-android-sdk, not served): see BoxItem.
package com.box.androidsdk.content.models;

public class BoxFile extends BoxItem {
    public BoxFile(String id, String name, BoxFolder parent) {
        super(id, name, parent);
    }
}
