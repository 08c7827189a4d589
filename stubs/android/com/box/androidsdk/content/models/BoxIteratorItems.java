// Stand-in for the Box Android Content SDK (com.box:box-android-sdk, not served): a page of a
// folder's items.
package com.box.androidsdk.content.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BoxIteratorItems implements Iterable<BoxItem> {
    private final List<BoxItem> items;

    public BoxIteratorItems(List<BoxItem> items) {
        this.items = new ArrayList<>(items);
    }

    public int size() {
        return items.size();
    }

    @Override
    public Iterator<BoxItem> iterator() {
        return items.iterator();
    }
}
