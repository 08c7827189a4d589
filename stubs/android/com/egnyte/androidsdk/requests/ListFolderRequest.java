// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): lists the folder at path.
package com.egnyte.androidsdk.requests;

import com.egnyte.androidsdk.entities.FolderListing;

public class ListFolderRequest extends ApiRequest<FolderListing> {
    private final String path;

    public ListFolderRequest(String path) {
        this.path = path;
    }
}
