// Stand-in for the Box Android Content SDK (com.box:box-android-sdk, not served): a file or folder.
package com.box.androidsdk.content.models;

public class BoxItem {
    private final String id;
    private final String name;
    private final BoxFolder parent;

    public BoxItem(String id, String name, BoxFolder parent) {
        this.id = id;
        this.name = name;
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The folder that holds this item, null at the root. */
    public BoxFolder getParent() {
        return parent;
    }
}
