// Stand-in for the Egnyte Android SDK (shipped only as a local egnyte-android-sdk.aar, served by no
// registry): a folder's files and subfolders.
package com.egnyte.androidsdk.entities;

import java.util.ArrayList;
import java.util.List;

public class FolderListing {
    public final List<EgnyteFile> files = new ArrayList<>();
    public final List<EgnyteFolder> folders = new ArrayList<>();
}
