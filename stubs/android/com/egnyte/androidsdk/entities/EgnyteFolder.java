// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): an entry of a FolderListing.
package com.egnyte.androidsdk.entities;

public class EgnyteFolder {
    public final String name;
    public final String path;

    public EgnyteFolder(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
