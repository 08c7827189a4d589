// Stand-in for com.microsoft.graph.extensions.DriveItem of the MS Graph SDK for Android 1.x (not
// served): a OneDrive file or folder. Exactly one of folder and file is set.
package com.microsoft.graph.extensions;

public class DriveItem {
    public String id;
    public String name;
    /** Set (non-null) when the item is a folder. */
    public Object folder;
    /** Set (non-null) when the item is a file. */
    public File file;
}
